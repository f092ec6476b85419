/*
 * Lists the organisations passed in, with the current one drawn blue. Tapping the current row just
 * closes the dialog; tapping another row sends that row's caOrganizeId to the server. The dialog
 * acts as its own result view. On an answer with opFlag set, it saves the chosen organisation's
 * id, name and position in SpUtils, passes the answer to the optional outer view, and restarts the
 * app's launch activity in a cleared task. A null or negative answer shows a toast and is passed
 * on too.
 */
package com.dorsanix.client.component.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanix.client.component.bean.ChangeDoctorOrganizeBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.ToastUtils;
import com.dorsanix.cloudoffices.databinding.ActivityDoctorOrgSelectBinding;
import com.dorsanix.cloudoffices.interfacee.contract.DoctorOrganizeContract;
import com.dorsanix.cloudoffices.model.DoctorOrganizeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's organisations with the current one marked. Choosing another one switches the
 * login to it on the server, keeps it as the current organisation and starts the app again, so
 * its data is loaded for that organisation. A given view is told the switch's result too.
 */
public class DoctorOrgSelectDialog extends DialogFragment implements DoctorOrganizeContract.ChangeDoctorOrganizeDataView {
    /**
     * Kept only in this field and not in the arguments, so it is null after the system recreates
     * the fragment. The list and the current position survive, because they travel in the
     * arguments.
     */
    private DoctorOrganizeContract.ChangeDoctorOrganizeDataView changeView;
    private List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> organizes = new ArrayList<>();
    private int currentPosition;
    /**
     * Set before each request and read when its answer arrives, so the organisation saved is the
     * one tapped last.
     */
    private int selectedPosition;

    public static DoctorOrgSelectDialog newInstance(DoctorOrganizeContract.ChangeDoctorOrganizeDataView changeView,
                                                    List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO> organizes, int currentPosition) {
        DoctorOrgSelectDialog dialog = new DoctorOrgSelectDialog();
        dialog.changeView = changeView;
        Bundle args = new Bundle();
        // Copied into an ArrayList so the argument is Serializable; a null list becomes an empty
        // one.
        args.putSerializable("organizes", new ArrayList<>(organizes == null ? Collections.emptyList() : organizes));
        args.putInt("position", currentPosition);
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Serializable list = args.getSerializable("organizes");
        // An unchecked cast; newInstance stores a list of this element type under "organizes".
        if (list != null) organizes = (List<QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO>) list;
        currentPosition = args.getInt("position");
        ActivityDoctorOrgSelectBinding binding = ActivityDoctorOrgSelectBinding.inflate(inflater, container, false);
        binding.imgBack.setOnClickListener(v -> dismiss());
        binding.rvDoctorOrganizeSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDoctorOrganizeSelect.setAdapter(new OrganizeAdapter());
        return binding.getRoot();
    }

    /**
     * position is an adapter row; tapping the current row sends no request.
     */
    private void select(int position) {
        if (position == currentPosition) {
            dismiss();
            return;
        }
        selectedPosition = position;
        // The body is a one-key JSON object holding the chosen organisation's caOrganizeId.
        String json = GsonUtils.getInstance().toJson(Collections.singletonMap("caOrganizeId", organizes.get(position).getCaOrganizeId()));
        // A new model for each tap, with this dialog in its second slot and null in the others.
        new DoctorOrganizeModel(null, this, null, null).changeDoctorOrganize((String) SpUtils.get("token", ""), json);
    }

    @Override
    public void onChangeDoctorOrganizeDataResponseSuccess(ChangeDoctorOrganizeBean baseResponse) {
        // A null answer, or one whose opFlag is false, goes down the failure path, carrying its
        // error text when there is one.
        if (baseResponse == null || !baseResponse.isOpFlag()) {
            onChangeDoctorOrganizeDataFailed(baseResponse == null ? null : baseResponse.getError());
            return;
        }
        // The organisation is taken from selectedPosition, which select recorded before sending.
        QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO organize = organizes.get(selectedPosition);
        SpUtils.put("dataOwnerOrgId", organize.getCaOrganizeId());
        SpUtils.put("currentCaOrganizeName", organize.getCaOrganizeName());
        // Saved as an Integer, so it must be read back with an Integer default.
        SpUtils.put("extra_current_doctor_org_select_position", selectedPosition);
        if (changeView != null) changeView.onChangeDoctorOrganizeDataResponseSuccess(baseResponse);
        // The dialog may already be detached when the answer arrives. In that case nothing is
        // relaunched, although the settings above are already saved.
        if (getActivity() != null) {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            if (intent != null) {
                // NEW_TASK together with CLEAR_TASK finishes the existing task, so the app starts
                // fresh under the newly saved organisation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onChangeDoctorOrganizeDataFailed(String failedStr) {
        // A fixed fallback text is shown when there is no error message.
        ToastUtils.showText(failedStr == null ? "切换机构失败" : failedStr);
        if (changeView != null) changeView.onChangeDoctorOrganizeDataFailed(failedStr);
    }

    private class OrganizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code, with padding given in raw pixels.
            TextView view = new TextView(parent.getContext());
            view.setPadding(48, 32, 48, 32);
            view.setTextSize(18);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(organizes.get(position).getCaOrganizeName());
            // The current row is blue and every other row is dark grey.
            view.setTextColor(position == currentPosition ? Color.parseColor("#1E88E5") : Color.DKGRAY);
            // The position is read when the row is clicked, not when it is bound, so a row that
            // has moved still maps to the right organisation.
            view.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return organizes.size();
        }
    }
}
