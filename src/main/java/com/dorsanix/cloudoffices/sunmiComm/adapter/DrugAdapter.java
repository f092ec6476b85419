/*
 * Binds each SecondScreenInfo.OrderDetailBean to one row inflated from sunmi_adapter_drug, copying
 * its drug number, name and frequentness into three text views; ListPagingLayout builds one of
 * these from the list given to its setAdapter.
 */
package com.dorsanix.cloudoffices.sunmiComm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.bean.SecondScreenInfo;

import java.util.List;

public class DrugAdapter extends BaseQuickAdapter<SecondScreenInfo.OrderDetailBean, BaseViewHolder> {
    public DrugAdapter(List<SecondScreenInfo.OrderDetailBean> data) {
        super(R.layout.sunmi_adapter_drug, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SecondScreenInfo.OrderDetailBean s) {
        // setText returns the holder, so the three calls chain on one row.
        baseViewHolder.setText(R.id.tv_drugNum, s.getDrugNum())
                .setText(R.id.tv_drugName, s.getDrugName())
                .setText(R.id.tv_frequentness, s.getFrequentness());
    }
}
