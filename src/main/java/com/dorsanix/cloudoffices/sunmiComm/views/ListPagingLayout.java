/*
 * Compound list view that inflates one of two layouts, keeps references to its text views,
 * containers and drug RecyclerView, and lets callers fill them through chained setters. initView
 * runs from every constructor, so the child references exist before any setter is called. Summary
 * texts, page number and title are plain strings. setAdapter hands the detail rows to a new
 * DrugAdapter.
 */
package com.dorsanix.cloudoffices.sunmiComm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.bean.SecondScreenInfo;
import com.dorsanix.cloudoffices.sunmiComm.adapter.DrugAdapter;

import java.util.List;

public class ListPagingLayout extends LinearLayout {

    TextView                   tv_groupNum;//总付数
    TextView                   tv_kindNum;//种类数

    TextView tv_pageNum;//页码
    /**
     * Vertical list of OrderDetailBean rows, filled by setAdapter.
     */
    RecyclerView                rc_drug;
    LinearLayout ll_summarize,ll_group;
    TextView tv_title;
    public ListPagingLayout(Context context) {
        super(context);
        initView(context);
    }

    public ListPagingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListPagingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // StateUtils.isT2() picks sunmi_listpagingfort2 when true and sunmi_listpaging otherwise.
        // The layout is inflated into this view itself, so every id below must exist in both
        // layouts or its field stays null and the matching setter throws.
        View.inflate(context, !StateUtils.isT2() ? R.layout.sunmi_listpaging :R.layout.sunmi_listpagingfort2 ,this);
        tv_groupNum =findViewById(R.id.tv_groupNum);
        tv_kindNum =findViewById(R.id.tv_kindNum);
        tv_pageNum =findViewById(R.id.tv_pageNum);

        rc_drug =findViewById(R.id.rc_drug);
        ll_group =findViewById(R.id.ll_group);
        ll_summarize =findViewById(R.id.ll_summarize);
        tv_title =findViewById(R.id.tv_title);
        // A RecyclerView shows nothing without a layout manager, so one is set here before any
        // adapter arrives.
        rc_drug.setLayoutManager(new LinearLayoutManager(context));

    }

    public ListPagingLayout setTv_groupNum(String s) {
        tv_groupNum.setText(s);
        return this;
    }

    /**
     * vis is a View visibility constant such as View.VISIBLE or View.GONE and applies to the whole
     * ll_group container.
     */
    public ListPagingLayout setvis(int vis) {
        ll_group.setVisibility(vis);
        return this;
    }

    public ListPagingLayout setVisSummarize(int vis) {
        ll_summarize.setVisibility(vis);
        return this;
    }

    public ListPagingLayout setTv_kindNum(String s) {
        tv_kindNum.setText(s);
        return this;
    }

    public ListPagingLayout setTv_pageNum(String s) {
        tv_pageNum.setText(s);
        return this;
    }

    public ListPagingLayout setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * Each call swaps in a brand-new DrugAdapter for the given list instead of updating the
     * previous one.
     */
    public void setAdapter(List<SecondScreenInfo.OrderDetailBean> mData) {
        rc_drug.setAdapter(new DrugAdapter(mData));
    }
}
