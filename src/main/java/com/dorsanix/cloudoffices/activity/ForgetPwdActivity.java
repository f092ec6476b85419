/*
 * Runs a password-reset screen where the user enters a phone number, requests an SMS code, and
 * submits a new password with that code. Clicks are routed through onClick. Input is validated
 * there, packed into JSON and handed to ResetPwdModel. The four callbacks then report the outcome.
 * A successful code send posts a message to MyHandler, which starts a shared application timer and
 * ticks a once-per-second countdown on the request button until it is re-enabled. Pending ticks
 * are dropped in onDestroy.
 */
package com.dorsanix.cloudoffices.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.bean.LoginSmsBean;
import com.dorsanix.client.component.bean.SendSmsBean;
import com.dorsanix.client.component.interfacee.contract.LoginContract;
import com.dorsanix.client.component.utils.HeaderUtils;
import com.dorsanix.client.component.utils.StringUtils;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.model.ResetPwdModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener, LoginContract.ResetPwdSendSmsCodeView, LoginContract.ResetPwdResponseView {

    /**
     * Phone, SMS code and new password fields, which are read both when validating and when
     * building the request bodies.
     */
    private EditText mInputPhoneNumber, mInputAuthCode, mInputPwd;

    /**
     * Number of seconds the request-code button counts down before it can be pressed again.
     */
    private static final int COUNT_VERIFY_CODE = 100;
    private static final int DELAY_MILLIS = 1000;
    /**
     * Message code posted after a successful SMS send, and the only what value MyHandler acts on.
     */
    private static final int VERIFY_BUTTON_STATE_CHANGE = 0x00000101;
    /**
     * Remaining countdown seconds, set by MyHandler and decremented by each tick of its runnable.
     */
    private int secondsLeft;
    /**
     * Created with this activity but keeps it only through a WeakReference, so queued messages do
     * not hold the screen in memory.
     */
    private final MyHandler taskHandler = new MyHandler(this);


    private ResetPwdModel resetPwdModel;
    private Button mRequestAuthCode;
    private MaterialDialog materialDialog;
    private ImageButton mIsSeePwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initView();

        // The activity is passed twice, once for each of the two contract views it implements, so
        // the model can report both SMS-send and reset results back here.
        this.resetPwdModel = new ResetPwdModel(ForgetPwdActivity.this, ForgetPwdActivity.this);
    }

    private void initView() {
        ImageView mBack = findViewById(R.id.mBack);
        mBack.setOnClickListener(this);

        mInputPhoneNumber = findViewById(R.id.mInputPhoneNumber);
        mInputAuthCode = findViewById(R.id.mInputAuthCode);
        mInputPwd = findViewById(R.id.mInputPwd);


        mRequestAuthCode = findViewById(R.id.mRequestAuthCode);
        mRequestAuthCode.setOnClickListener(this);

        Button mReset = findViewById(R.id.mReset);
        mReset.setOnClickListener(this);

        // 是否可视密码
        mIsSeePwd = findViewById(R.id.mIsSeePwd);
        mIsSeePwd.setOnClickListener(this);

        // Indeterminate progress dialog shown while a reset request is pending. Tapping outside
        // does not cancel it, so it stays up until a reset callback or a JSON failure dismisses
        // it.
        materialDialog = new MaterialDialog.Builder(ForgetPwdActivity.this)
                .content("正在重置...")
                .theme(Theme.DARK)
                .progress(true, -1).canceledOnTouchOutside(false).build();
    }


    /**
     * 重置的--获取验证码
     */
    private void sendSmsCode() {
        // Trimmed so that surrounding spaces neither defeat the empty check nor reach the
        // mobile-number check or the request.
        String phoneNum = this.mInputPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.page_login_phone_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(phoneNum) &&
                !StringUtils.isMobileNO(phoneNum)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_number_error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Disabled before the request so repeated taps cannot send again. It is re-enabled on
            // a JSON error here, on onRegistSendFaile, or when the countdown finishes.
            mRequestAuthCode.setEnabled(false);
            JSONObject jsb = new JSONObject();

            jsb.put("phone", phoneNum);

            resetPwdModel.sendSmsRegistForget(jsb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            mRequestAuthCode.setEnabled(true);
        }
    }


    /**
     * Validates the reset form on trimmed values in a fixed order: phone, password, code, then
     * phone format. It shows a toast for the first failure only and returns false.
     */
    private boolean getStatus() {
        String phoneNum = this.mInputPhoneNumber.getText().toString().trim();
        String inputPwd = this.mInputPwd.getText().toString().trim();
        String authCode = this.mInputAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.page_login_phone_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(inputPwd)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.page_login_passwd_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.page_login_code_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.isEmpty(phoneNum) &&
                !StringUtils.isMobileNO(phoneNum)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_number_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mIsSeePwd:
                // Any tag other than "close", including no tag at all, takes the masking branch,
                // so the tag and the eye icon are always set together.
                if ("close".equals(v.getTag())) {
                    this.mInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIsSeePwd.setTag("open");
                    mIsSeePwd.setImageResource(R.mipmap.open_eye_mainlib);
                } else {
                    this.mInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIsSeePwd.setTag("close");
                    mIsSeePwd.setImageResource(R.mipmap.close_eye_mainlib);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // entered text.
                mInputPwd.setSelection(mInputPwd.length());
                break;

            case R.id.mRequestAuthCode://请求验证码
                sendSmsCode();
                break;
            case R.id.mReset://重置
                if (getStatus()) {
                    if (materialDialog != null)
                        materialDialog.show();
                    // The fields are read again here and trimmed at use, matching the trimmed
                    // values that getStatus checked.
                    String phoneNum = this.mInputPhoneNumber.getText().toString();
                    String inputPwd = this.mInputPwd.getText().toString();
                    String authCode = this.mInputAuthCode.getText().toString();
                    try {

                        JSONObject jsb = new JSONObject();
                        jsb.put("userName", phoneNum.trim());
                        // The new password is sent only as its MD5 hash. The same hash fills both
                        // pwd and newPwdCon, so there is no separate confirmation field.
                        jsb.put("pwd", HeaderUtils.md5(inputPwd.trim()));
                        jsb.put("newPwdCon", HeaderUtils.md5(inputPwd.trim()));
                        jsb.put("phoneCode", authCode.trim());

                        resetPwdModel.loginRegistForget(jsb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The dialog was already shown, so it must be dismissed here or it would
                        // stay up with no request in flight.
                        if (materialDialog != null)
                            materialDialog.dismiss();
                    }
                }
                break;
        }
    }


    @Override
    public void onRegistSendSuccess(SendSmsBean bean) {
        Toast.makeText(this, getResources().getString(R.string.page_register_send_verify_success), Toast.LENGTH_SHORT).show();
        // Kept disabled and greyed out while the countdown runs; the handler message below starts
        // that countdown.
        mRequestAuthCode.setEnabled(false);
        mRequestAuthCode.setTextColor(getResources().getColor(R.color.color_enable_text));

        taskHandler.sendEmptyMessage(VERIFY_BUTTON_STATE_CHANGE);
    }

    @Override
    public void onRegistSendFaile(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        // Restores the button disabled in sendSmsCode so the user can retry at once.
        mRequestAuthCode.setEnabled(true);
        mRequestAuthCode.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    @Override
    public void onRegistloginSuccess(LoginSmsBean form) {
        // Shows the server's message from the result, then closes the screen on success.
        Toast.makeText(this, form.getServiceResult().getMsg(), Toast.LENGTH_SHORT).show();
        if (materialDialog != null)
            materialDialog.dismiss();
        finish();
    }

    @Override
    public void onRegistloginFaile(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        if (materialDialog != null)
            materialDialog.dismiss();
    }


    /**
     * Static so it holds no implicit reference to the activity. Each message first checks that the
     * activity still exists and is not finishing.
     */
    static final class MyHandler extends Handler {
        WeakReference<ForgetPwdActivity> activityRef;

        public MyHandler(ForgetPwdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ForgetPwdActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case VERIFY_BUTTON_STATE_CHANGE:
                    DorsanixCloudApplication.getCountTimer().start();
                    // Records the current time in the shared application timer, keyed by the raw
                    // phone field text.
                    DorsanixCloudApplication.getCountTimer().storeStartTime(activity.mInputPhoneNumber.getText().toString(), System.currentTimeMillis());
                    activity.secondsLeft = COUNT_VERIFY_CODE;
                    // Each tick shows the remaining seconds, then decrements and reposts itself.
                    // With 100, the first tick after one second shows 100, and the 100th shows 1
                    // and leaves 0. The 101st tick re-enables the button and restores its prompt,
                    // about 101 seconds after the send.
                    final Runnable task = new Runnable() {
                        public void run() {
                            if (activity.secondsLeft == 0) {
                                activity.mRequestAuthCode.setEnabled(true);
                                activity.mRequestAuthCode.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                                activity.mRequestAuthCode.setText(activity.getResources().getString(R.string.page_register_verify_button_prompt));
                            } else {
                                activity.mRequestAuthCode.setText(activity.secondsLeft + activity.getResources().getString(R.string.page_register_verify_button_prompt_count));
                                activity.secondsLeft--;
                                activity.taskHandler.postDelayed(this, DELAY_MILLIS);
                            }
                        }
                    };
                    // The first tick is delayed too, so the button keeps its current text for the
                    // first second.
                    activity.taskHandler.postDelayed(task, DELAY_MILLIS);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and countdown runnable, so no tick touches the button
        // after the screen is gone.
        if (taskHandler != null) {
            taskHandler.removeCallbacksAndMessages(null);
        }
    }
}
