/*
 * Holds the data for printing a prescription: a small OtherBean with the institution and doctor
 * names, plus the recipe details. toString renders both as JSON-style text. Unlike the order and
 * refund beans, its OtherBean has no print switches.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;

import java.io.Serializable;

//处方药
public class YYFPharmacyPrescriptionPrintJsonBean implements Serializable {
    private OtherBean other;//公共信息
    private RecipeInfoResult recipeInfoResult;//处方药信息


    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public RecipeInfoResult getRecipeInfoResult() {
        return recipeInfoResult;
    }

    public void setRecipeInfoResult(RecipeInfoResult recipeInfoResult) {
        this.recipeInfoResult = recipeInfoResult;
    }

    @Override
    public String toString() {
        // Each nested value comes from its own toString, and an unset field is written as a bare
        // null, for example {"other":null,"recipeInfoResult":null}.
        return "{" +
                "\"other\":" +
                other +
                ",\"recipeInfoResult\":" +
                recipeInfoResult +
                "}";
    }

    public static class OtherBean implements Serializable {
        private String organize_name;//机构名称(药房名称)
        private String doctor_name;//接诊医生

        public String getOrganize_name() {
            return organize_name;
        }

        public void setOrganize_name(String organize_name) {
            this.organize_name = organize_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        @Override
        public String toString() {
            // Both names are wrapped in quotes, so a null name prints as the text "null" inside
            // quotes.
            return "{" +
                    "\"organize_name\":\"" +
                    organize_name + '\"' +
                    ",\"doctor_name\":\"" +
                    doctor_name + '\"' +
                    "}";
        }
    }


}
