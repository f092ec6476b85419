/*
 * Bundles one prescription header with its list of medicine lines. Both are plain properties with
 * no checks, so either may be null, and nothing here matches the lines' recipeId values against
 * the header.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.util.List;

public class RecipeInfoResult implements Serializable {
    /** 处方*/
    private RecipeListDTO recipe;
    /** 处方明细列表*/
    private List<RecipeMedicineList> recipeMedicineList;


    public void setRecipe(RecipeListDTO recipe){
        this.recipe = recipe;
    }
    public RecipeListDTO getRecipe() {
        return recipe;
    }
    public void setRecipeMedicineList(List<RecipeMedicineList> recipeMedicineList){
        this.recipeMedicineList = recipeMedicineList;
    }
    public List<RecipeMedicineList> getRecipeMedicineList() {
        return recipeMedicineList;
    }

}
