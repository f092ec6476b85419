/*
 * Shows version details for an available app update and lets the caller attach actions to its
 * confirm and cancel buttons. The views exist only after onCreate, which Dialog runs when the
 * dialog is first shown, so showUpdateDialog and setUpdateCancel must be called after show(). A
 * forced update hides the cancel button, and a matching cached APK relabels the confirm button.
 */
package com.dorsanix.cloudoffices.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.utils.FileUtils;
import com.dorsanix.cloudoffices.R;

import java.io.File;

public class UpdateDialog extends Dialog {

	private Context context;
	private AppClientUpdateBean updateBean;
	private TextView versionName;
	private TextView content;
	private Button updateConfirm;
	private Button updateCancel;
	private View view;


	public UpdateDialog(Context context,AppClientUpdateBean updateBean) {
		// Delegates to apply the theme, then stores the context and update bean that onCreate
		// reads.
		this(context, R.style.MyDialogStyleTop);
		this.context=context;
		this.updateBean=updateBean;
		
	}

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(false);
		setCanceledOnTouchOutside(false);
		view= LayoutInflater.from(context).inflate(R.layout.fragment_new_version_des,null);
		setContentView(view);
		AppClientUpdateBean.ServiceResultBean serviceResult = updateBean.getServiceResult();
		versionName = view.findViewById(R.id.app_version);
		content = view.findViewById(R.id.app_remark);
		updateConfirm = view.findViewById(R.id.app_update);
		updateCancel = view.findViewById(R.id.app_cancel);

		versionName.setText("版本号"+serviceResult.getCurrent_version());
		content.setText(serviceResult.getRemark());
		// Lets a long release note scroll inside the TextView instead of being clipped.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (serviceResult.isForce_update()) {
			updateCancel.setVisibility(View.GONE);
		}


		//判断是否下载过
		File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), serviceResult.getCurrent_version() + ".apk");
		// The file name is built from the version, so version 2.1.0 maps to 2.1.0.apk in the app's
		// external downloads directory. Only the button label changes here; what a tap does is up
		// to the caller's listener.
		if (apkFile.exists()){
			String fileMD5 = FileUtils.getFileMD5(apkFile);
			String hash = serviceResult.getFile_hash_code();
			if (!TextUtils.isEmpty(fileMD5)&&fileMD5.equals(hash)){
				//已下载，并且hash一致
				updateConfirm.setText("检测到已下载,立即安装");
			}
		}
	}

	public void showUpdateDialog(View.OnClickListener onClickListener) {
		updateConfirm.setOnClickListener(onClickListener);

	}

	public void setUpdateCancel(View.OnClickListener onClickListener) {
		updateCancel.setOnClickListener(onClickListener);

	}
}
