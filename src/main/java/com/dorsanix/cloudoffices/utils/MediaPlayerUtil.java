/*
 * A lazily created singleton owns three MediaPlayer instances, one for each raw audio clip, and
 * lets only one clip sound at a time. Each play method returns early if any of the three is
 * playing. Otherwise it recreates its own player if that player was released, then starts it. The
 * players are built in field initializers, which run when getInstance first constructs the
 * instance, so MyApplication.application must already be set by then. destroy releases and nulls
 * only the players that are playing at that moment, and a later play call recreates them.
 */
package com.dorsanix.cloudoffices.utils;

import android.media.MediaPlayer;

import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;

import java.io.IOException;

public class MediaPlayerUtil {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile MediaPlayerUtil instance;
    private MediaPlayerUtil() { }
    /**
     * The local temp reads the volatile field once on the fast path. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static MediaPlayerUtil getInstance() {
        MediaPlayerUtil temp = instance;
        if (temp == null) {
            synchronized (MediaPlayerUtil.class) {
                temp = instance;
                if (temp == null) {
                    instance = temp = new MediaPlayerUtil();

                }
            }
        }
        return temp;
    }

    /**
     * A null listener is ignored. A non-null one is attached only to the players that are non-null
     * when this is called.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
        if(onCompletionListener == null){
            return;
        }
        if(chargeSuccessAudioMediaPlayer != null){
            chargeSuccessAudioMediaPlayer.setOnCompletionListener(onCompletionListener);
        }
        if(tipsPrescriptionStatusAudioMediaPlayer != null){
            tipsPrescriptionStatusAudioMediaPlayer.setOnCompletionListener(onCompletionListener);
        }
        if(registerAudioMediaPlayer != null){
            registerAudioMediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    /**
     * MediaPlayer.create returns null when it cannot build a player, which is why every use below
     * checks for null first.
     */
    private  MediaPlayer chargeSuccessAudioMediaPlayer = MediaPlayer.create(MyApplication.application, R.raw.charge_success_audio);
    private  MediaPlayer tipsPrescriptionStatusAudioMediaPlayer = MediaPlayer.create(MyApplication.application, R.raw.tips_prescription_status_audio);
    private  MediaPlayer registerAudioMediaPlayer = MediaPlayer.create(MyApplication.application, R.raw.register);

    public void playChargeSuccessAudio(){
        // Any clip already playing makes this call a no-op, so the request is dropped rather than
        // queued.
        if(isPlaying()){
            return;
        }
        resetMediaPlay();
        // Rebuilds the player after destroy has released it and set the field to null.
        if(chargeSuccessAudioMediaPlayer == null){
            chargeSuccessAudioMediaPlayer = MediaPlayer.create(MyApplication.application, R.raw.charge_success_audio);
        }
        chargeSuccessAudioMediaPlayer.start();
    }
    public void playTipsPrescriptionStatusAudio(){
        // Follows the same drop-if-busy, rebuild-if-null and start sequence as
        // playChargeSuccessAudio.
        if(isPlaying()){
            return;
        }
        resetMediaPlay();
        if(tipsPrescriptionStatusAudioMediaPlayer == null){

            tipsPrescriptionStatusAudioMediaPlayer = MediaPlayer.create(MyApplication.application, R.raw.tips_prescription_status_audio);
        }
        tipsPrescriptionStatusAudioMediaPlayer.start();
    }
    public void playRegisterAudio(){
        // Follows the same drop-if-busy, rebuild-if-null and start sequence as the two play
        // methods above.
        if(isPlaying()){
            return;
        }
        resetMediaPlay();
        if(registerAudioMediaPlayer == null){

            registerAudioMediaPlayer = MediaPlayer.create(MyApplication.application, R.raw.register);
        }
        registerAudioMediaPlayer.start();
    }

    /**
     * Returns true as soon as any non-null player reports playing, checking them in declaration
     * order.
     */
    private boolean isPlaying(){
        if(chargeSuccessAudioMediaPlayer != null && chargeSuccessAudioMediaPlayer.isPlaying()){
            return true;
        }else if(tipsPrescriptionStatusAudioMediaPlayer != null && tipsPrescriptionStatusAudioMediaPlayer.isPlaying()){
            return true;
        }else if(registerAudioMediaPlayer != null && registerAudioMediaPlayer.isPlaying()){
            return true;
        }else{
            return false;
        }
    }



    public void destroy(){
        stopMediaPlay();
    }


    /**
     * A MediaPlayer that has been stopped must be prepared again before start can run, so each
     * playing player is stopped and then re-prepared. An IOException from prepare is only printed.
     */
    private void resetMediaPlay(){
        if (this.chargeSuccessAudioMediaPlayer != null && this.chargeSuccessAudioMediaPlayer.isPlaying()) {
            this.chargeSuccessAudioMediaPlayer.stop();
            try {
                this.chargeSuccessAudioMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.tipsPrescriptionStatusAudioMediaPlayer != null && this.tipsPrescriptionStatusAudioMediaPlayer.isPlaying()) {
            this.tipsPrescriptionStatusAudioMediaPlayer.stop();
            try {
                this.tipsPrescriptionStatusAudioMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (this.registerAudioMediaPlayer != null && this.registerAudioMediaPlayer.isPlaying()) {
            this.registerAudioMediaPlayer.stop();
            try {
                this.registerAudioMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only players that are currently playing are stopped, released and set to null; idle players
     * stay allocated. Any exception ends the remaining steps and is discarded.
     */
    private void stopMediaPlay(){
        try {
            if (this.chargeSuccessAudioMediaPlayer != null && this.chargeSuccessAudioMediaPlayer.isPlaying()) {
                this.chargeSuccessAudioMediaPlayer.stop();
                this.chargeSuccessAudioMediaPlayer.release();
                this.chargeSuccessAudioMediaPlayer = null;
            }
            if (this.tipsPrescriptionStatusAudioMediaPlayer != null && this.tipsPrescriptionStatusAudioMediaPlayer.isPlaying()) {
                this.tipsPrescriptionStatusAudioMediaPlayer.stop();
                this.tipsPrescriptionStatusAudioMediaPlayer.release();
                this.tipsPrescriptionStatusAudioMediaPlayer = null;
            }
            if (this.registerAudioMediaPlayer != null && this.registerAudioMediaPlayer.isPlaying()) {
                this.registerAudioMediaPlayer.stop();
                this.registerAudioMediaPlayer.release();
                this.registerAudioMediaPlayer = null;
            }
        }catch (Exception e){

        }
    }
}
