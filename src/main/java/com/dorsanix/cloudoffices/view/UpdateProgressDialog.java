/*
 * Downloads the update APK described by an AppClientUpdateBean, shows progress on two views, and
 * launches installation once the file's MD5 matches the expected hash. onCreate builds and sizes
 * the window. init then pulls the URL, file name and size from the bean, and downloadApk starts a
 * FileDownloader task whose listener drives the UI. The dialog dismisses itself only through its
 * cancel button, which pauses the downloader; completion, errors and hash failures leave it open.
 */
package com.dorsanix.cloudoffices.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.utils.FileUtils;
import com.dorsanix.client.component.utils.Utils;
import com.dorsanix.cloudoffices.R;

import java.io.File;

public class UpdateProgressDialog extends Dialog {
	
	private Context context;
	private AppClientUpdateBean updateBean;

	private View view;
	private Button bt_cancel;


	private HorizontalProgressView hpv_rocket;
	private ProgressBar progress_background;
	private boolean isload=true;
	private String updateContentAddress;
	private String updateContentName;
	private String updateContentSize;
	private Integer updateSize = 0;
	private Integer lastUpdateSize = 0;



	public UpdateProgressDialog(Context context, int theme) {
		super(context, theme);

	}

	public UpdateProgressDialog(Context context,AppClientUpdateBean updateBean) {
		this(context, R.style.MyDialogStyleTop);
		this.context=context;
		this.updateBean=updateBean;
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		view = LayoutInflater.from(context).inflate(R.layout.fragment_new_version_download,null);
		bt_cancel = view.findViewById(R.id.bt_cancel);
		// The dialog can't be cancelled otherwise: the button stops the download and closes it.
		bt_cancel.setOnClickListener(v -> {
			// pauseAll pauses every task on the shared FileDownloader instance, not only the one
			// started here.
			FileDownloader.getImpl().pauseAll();
			dismiss();
		});

		progress_background = view.findViewById(R.id.progress_background);
		hpv_rocket = view.findViewById(R.id.hpv_rocket);


		setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For example, a display 1920 pixels high and 1080 wide gives a window 768 pixels high and
		// 324 wide.
		lp.height = (int) (dm.heightPixels * 0.4); // 高度设置为屏幕的0.4
		lp.width = (int) (dm.widthPixels * 0.3); // 宽度设置为屏幕的0.3
		getWindow().setAttributes(lp);

		init(updateBean.getServiceResult());

	}


	protected void init(AppClientUpdateBean.ServiceResultBean serviceResult) {

		// 获取传入的升级信息
		updateContentAddress = serviceResult.getApp_file_url();
		// This is the same name and directory UpdateDialog checks for a cached download, so both
		// dialogs agree on the file location.
		updateContentName = serviceResult.getCurrent_version() + ".apk";
		updateContentSize = String.valueOf(serviceResult.getFile_size());
		// An empty size string falls back to 1.
		updateSize = Integer.valueOf(updateContentSize == null || updateContentSize.equals("") ? "1" : updateContentSize);

		downloadApk(updateContentAddress);


	}
	/*
	 * 从服务器中下载APK
	 */
	private void downloadApk(String url) {

		//判断是否有SD卡
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// If external storage is not mounted, no download starts: this toast shows and the
			// cancel button closes the dialog.
			Toast.makeText(context, "请检查SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		File apkDir=context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File file= new File(apkDir, updateContentName);
		if(file.exists()){
			// Any earlier file of the same name is removed, so each call downloads afresh rather
			// than reusing that file.
			file.delete();
		}
		if (!file.exists() && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		// Passing false to setPath makes the path the target file itself rather than a directory
		// to save into.
		FileDownloader.getImpl().create(url)
				.setPath(file.getAbsolutePath(), false).setListener(new FileDownloadSampleListener() {

			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				super.pending(task, soFarBytes, totalBytes);
			}

			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				super.progress(task, soFarBytes, totalBytes);
				// Float division keeps the fraction from truncating to 0; for example, 3,500,000
				// of 10,000,000 bytes gives 35.
				int progress= (int) ((float) soFarBytes / totalBytes * 100);
				progress_background.setProgress(progress);
				hpv_rocket.setProgress(progress);
			}

			protected void completed(BaseDownloadTask task) {
				super.completed(task);
				//更改UI
				hpv_rocket.setProgress(100);
				// task.getPath() is the file path set above, so the hash is checked on the file
				// just written.
				File apkFile = new File(task.getPath());
				String fileMD5 = FileUtils.getFileMD5(apkFile);
				String hash = updateBean.getServiceResult().getFile_hash_code();
				// Hex letter case is ignored. An empty digest or a mismatch deletes the file and
				// skips installation.
				if (TextUtils.isEmpty(fileMD5) || !fileMD5.equalsIgnoreCase(hash)) {
					apkFile.delete();
					Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// Launches the installer from the dialog's context; the dialog itself stays
				// showing.
				context.startActivity(Utils.getInstallApkIntent(context, task.getPath()));
			}

			protected void error(BaseDownloadTask task, Throwable e) {
				super.error(task, e);
				// Only a toast is shown; the dialog remains open until the user taps cancel.
				Toast.makeText(context, "安装包下载失败", Toast.LENGTH_SHORT).show();
			}

			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				super.paused(task, soFarBytes, totalBytes);
			}

			protected void warn(BaseDownloadTask task) {
				super.warn(task);
			}

			@Override
			protected void blockComplete(BaseDownloadTask task) {
				super.blockComplete(task);
			}
		}).start();

	}
	
}
