/*
 * Drives the announcement panel on MainActivity. It looks up its views once, records their
 * starting text sizes and the message margin, and for each AnnouncementMessage first resets the
 * views and then lays them out for the azan, prayer, minute-before-ikama or between-azan-and-ikama
 * case. View changes go through runOnUiThread, so callers may be on any thread. Azan and ikama
 * audio share one MediaPlayer. A background thread refreshes the ikama countdown and the circular
 * progress each second until the next reset or onStop.
 */
package com.bravonia.alrbea.UI;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravonia.alrbea.AnnouncementMessage;
import com.bravonia.alrbea.Enum.AzanAudio;
import com.bravonia.alrbea.Enum.IAudio;
import com.bravonia.alrbea.Enum.IkamaAudio;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.Utils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.orhanobut.hawk.Hawk;

import pl.droidsonroids.gif.GifImageView;

public class AnnouncementManager {

    private MainActivity activity;
    /**
     * The single player shared by azan and ikama audio. playSound releases the previous player
     * before creating the next, and onStop releases and clears it.
     */
    MediaPlayer mediaPlayer;


    public TextView message;
    public TextView description;
    public TextView remainingText;
    public TextView remainingNumber;
    public TextView remainingOnIkama;
    public AnnouncementMessage announcement;

    /**
     * Text sizes in pixels as laid out at construction. ResetViews restores them with
     * COMPLEX_UNIT_PX after a load method has changed a view's size.
     */
    public float   messageSize           = 0f;
    public float   descriptionSize       = 0f;
    public float   remainingOnIkamaSize  = 0f;

    public ViewGroup descriptionLayout;

    /**
     * Message margins as laid out at construction, restored by ResetViews after setMarginForThemes
     * changes them.
     */
    public Margin messageMargin;

    private CircularProgressBar circularProgressBar;
    private final GifImageView silentGif;    
    public ViewGroup   container;
    public ViewGroup progressRemainingLayout;

    public AnnouncementManager(MainActivity activity) {
        this.activity = activity;

        container            = (ViewGroup) activity.findViewById(R.id.announcement_include_MainActivity);
        this.message         = (TextView) this.activity.findViewById(R.id.tv_message);
        this.description     = (TextView) this.activity.findViewById(R.id.tv_description);
        this.silentGif       = (GifImageView) this.activity.findViewById(R.id.gif_silent);        
        this.circularProgressBar     = (CircularProgressBar) this.activity.findViewById(R.id.progressBar);
        this.progressRemainingLayout     = (ViewGroup) this.activity.findViewById(R.id.layout_progress_remaining);
        this.remainingText   = (TextView) this.activity.findViewById(R.id.tv_remaining_text);
        this.remainingText.setVisibility(View.VISIBLE);
        this.remainingNumber = (TextView) this.activity.findViewById(R.id.tv_remaining_number);
        this.remainingOnIkama = (TextView) this.activity.findViewById(R.id.tv_remainingOnIkama);    




        this.messageSize           = message.getTextSize();
        this.descriptionSize       = description.getTextSize();         
        this.remainingOnIkamaSize   = remainingOnIkama.getTextSize();

        // When the constructor runs on the UI thread, runOnUiThread executes this at once, so the
        // margin is captured before ResetViews applies it.
        safeRunOnUi(() -> messageMargin = getMargin(message)) ;

     
        // Starts with every announcement view hidden until viewMessage shows one.
        this.ResetViews();
    }





    /**
     * The reset and the layout run together on the UI thread, where each nested runOnUiThread
     * executes immediately. This means the reset finishes before the new type's views are set. A
     * type not matched below stays fully reset.
     */
    public void viewMessage(AnnouncementMessage announcement) {        
        this.announcement            = announcement;


        safeRunOnUi(() -> {
            ResetViews();
            switch (announcement.type) {
                case AZAN: {
                    loadAzan();
                
                    break;
                }
                case PRAY: {                    
                    loadPray();
                    break;
                }            
               

                case MINUTE_BEFORE_IKAMA: {
                    loadMinuteBeforeIkama();                  
                    break;
                }
                case BETWEEN_AZAN_AND_IKAMA: {
                    loadBetweenAzanAndIkama();                   
                    break;
                }

                
            }
        }) ;
    }


    /**
     * Returns null when funeral messages are switched off in Hawk. Otherwise it takes the first
     * active Realm event of type funeralMessages whose time has already come, and drops it if its
     * prayer name is empty.
     */
    public EventAlrabeeaTimes getFuneralMessage() {
        if (!Hawk.get("isEnableFuneralMessages", false)) {
            return null;
        }
        EventAlrabeeaTimes funeralMessage = Utils.getInstanceOfRealm().where(EventAlrabeeaTimes.class)
                                                .equalTo("type", "funeralMessages")
                                                .equalTo("isActive", true)
                                                .lessThanOrEqualTo("timeEventByMilliseconds", System.currentTimeMillis())
                                                .findFirst();

        return funeralMessage != null && !funeralMessage.getPrayerName().isEmpty() ? funeralMessage : null;


    }

   


    /**
     * Shows the prayer name at 28sdp; in portrait the description is INVISIBLE, so it keeps its
     * space. Duha shows only the enter-time label, on its own line in portrait. Other prayers add
     * the funeral notice when there is one, and start ikama audio unless audio is already playing
     * or ikama audio is off.
     */
    private void loadPray() {
        setVisibility(message, View.VISIBLE);
        if (!activity.isLandscape) {
            setVisibility(description, View.INVISIBLE);
        }
        setVisibility(descriptionLayout, View.GONE);
        setText(message, announcement.prayer.getFullName());
        setTextSize(message, activity.getResources().getDimension(R.dimen._28sdp));
        setMarginForThemes();    
        if (announcement.prayer == PrayerType.Duha) {
          
            setVisibility(remainingOnIkama, View.VISIBLE);
            String enterTimeLabel = ((activity.isLandscape ? "" : "\n") + Utils.getString(R.string.enter_time));
            setText(remainingOnIkama, enterTimeLabel);
            setTextSize(remainingOnIkama, activity.getResources().getDimension(R.dimen._20sdp));
           

        } else {
            EventAlrabeeaTimes funeralMessage = getFuneralMessage();
            if (funeralMessage != null) {
                setVisibility(descriptionLayout, View.VISIBLE);
                setVisibility(description, View.VISIBLE);
                setBackground(description, R.drawable.shape_without_corners_12_stroke_gray_1_transparent);
                setTextSize(description, activity.getResources().getDimension(R.dimen.funeralMessages));
                setText(description, Utils.getString(R.string.followed) + " " + Utils.getString(R.string.funeral_prayer) + "\n" + funeralMessage.getNameEvent());
            }

           
            if (!isNowPlaying() && Utils.getAudioIkamaEnabled()) {
                // The stored ikama index selects the IkamaAudio constant by ordinal.
                playSound(IkamaAudio.values()[Utils.getCurrentIkama()]);
            }
        }
    }

    /**
     * Only the BROWN_NEW theme in landscape pulls the message up with negative top and bottom
     * margins. Every other case keeps the margin that ResetViews restored.
     */
    private void setMarginForThemes() {
       switch (Utils.getCurrentTheme()) {
            case BROWN_NEW: {
                if (activity.isLandscape) {
                    safeRunOnUi(() -> {
                        Margin margin = new Margin();
                        margin.t = activity.getResources().getDimensionPixelOffset(R.dimen._minus15sdp);
                        margin.b = activity.getResources().getDimensionPixelOffset(R.dimen._minus10sdp);
                        setMargins(message, margin);
                    });
                } 
                break;
            }                          
        }
    }

    private void setBackground(TextView view, int res) {
        if(view == null) {
            return;
        }

        safeRunOnUi(() -> view.setBackgroundResource(res));
    }

    /**
     * Shows the silent icon and the countdown. The first updateRemainingTime fills the countdown
     * at once instead of waiting for the thread; a failure there is only logged, and the thread
     * still starts.
     */
    private void loadMinuteBeforeIkama() {
        setVisibility(message, View.VISIBLE);
        setVisibility(description, View.VISIBLE);
        setVisibility(remainingOnIkama, View.VISIBLE);
        setVisibility(progressRemainingLayout, View.VISIBLE);
        setVisibility(silentGif, View.VISIBLE);
        

      try{  updateRemainingTime();}catch (Exception e){e.printStackTrace();}
        startRemainingProgress();
        setText(remainingOnIkama, Utils.getString(R.string.remaining_on_ikama));
        setText(message, announcement.prayer.getFullName());
        setText(description, Utils.getString(R.string.hadeth_after_prayerselint));

      
    }

    private void loadBetweenAzanAndIkama() {
        setVisibility(message, View.VISIBLE);
        setVisibility(description, View.VISIBLE);
        setVisibility(remainingOnIkama, View.VISIBLE);
      
        // On a Friday Dhuhr the panel shows the sermon heading with no countdown or progress. The
        // saved sermon title is added on a second line in braces only when it is enabled and
        // non-empty.
        if (announcement.prayer == PrayerType.Dhuhr && announcement.prayer.prayerTime.isJomaa()) {
            setText(remainingOnIkama, Utils.getString(R.string.now));
            setTextSize(remainingOnIkama, activity.getResources().getDimension(R.dimen._16sdp));
            setTextSize(message, activity.getResources().getDimension(R.dimen._24sdp));
            setTextSize(description, activity.getResources().getDimension(R.dimen._16sdp));

            
            if (Hawk.get("titlejomaaenable", false) && !((String) Hawk.get("titlejomaa", "")).isEmpty()) {                
                setText(message, "خطبة الجمعة"+"\n{ "+((String) Hawk.get("titlejomaa", ""))+" }");
            } else {
                setText(message, "خطبة الجمعة");
            }
            setText(description, Utils.getString(R.string.hadeth_after_prayersejomaa));
        } else {            
            setVisibility(progressRemainingLayout, View.VISIBLE);
            setText(remainingOnIkama, Utils.getString(R.string.remaining_on_ikama));
            setText(message, announcement.prayer.getFullName());
            setText(description, Utils.getString(R.string.hadeth_after_prayer));
            try{  updateRemainingTime();}catch (Exception e){e.printStackTrace();}
            startRemainingProgress();

        }
        
      
    }


    public void updateRemainingTime() {

        String[] remainingTime  = Utils.getDifferenceTimeForIkama(this.announcement.prayer.prayerTime);
        setText(remainingNumber,remainingTime[0]);
        setText(remainingText,remainingTime[1]);
        // Elapsed share of the announcement period, as a percentage
        float untilIkama = (announcement.prayer.prayerTime.getIkamaTime()    - System.currentTimeMillis());
        float duration  =  announcement.prayer.prayerTime.getIkamaAnnouncementDuration();
        // The ratio only makes sense when the duration is in milliseconds, like the difference.
        // For example, 240000 ms left of 600000 gives 40, so the progress is |40 - 100| = 60. A
        // zero duration gives 100, and after ikama a remainder of -60000 gives 110.
        float percentage = duration != 0 ? (untilIkama / duration) * 100 : 0;
        float finalPercent = Math.abs(percentage - 100);
        setProgress(finalPercent);
    }
    
    

    /**
     * Returns the start of the next whole minute: at 125000 ms it gives 125000 - 5000 + 60000 =
     * 180000.
     */
    private long getCurrentTimePlusMinute() {
        long curr = System.currentTimeMillis();
        return curr - (curr % 60000) + 60000;
    }

    private void setProgress(float progres) {
        if (this.circularProgressBar == null) return;
        safeRunOnUi(() -> this.circularProgressBar.setProgress(progres));
        
    }

    /**
     * Refreshes the countdown and progress once a second until interrupted. An interrupt during
     * the sleep ends the loop quietly, and any other exception ends it with a stack trace. A thread
     * can't be started twice, so each countdown runs it on a new thread.
     */
    private volatile Thread remainingProgressThread;

    /**
     * Repeats updateRemainingTime's work each second and logs the countdown text on every pass.
     * Thread.interrupted also clears the flag, and an interrupt that lands outside the sleep still
     * ends the loop at the next check.
     */
    private final Runnable remainingProgress = () -> {
        try {
            while (!Thread.interrupted()) {
                String[] remainingTime = Utils.getDifferenceTimeForIkama(this.announcement.prayer.prayerTime);
                setText(remainingNumber,remainingTime[0]);
                setText(remainingText,remainingTime[1]);

                float percentage = 0;
                {
                    float untilIkama = (announcement.prayer.prayerTime.getIkamaTime()    - System.currentTimeMillis());
                    float duration  =  announcement.prayer.prayerTime.getIkamaAnnouncementDuration();

                    percentage = duration != 0 ? (untilIkama / duration) * 100 : 0;

                }

                float finalPercent = Math.abs(percentage - 100);

                if(finalPercent < 0){
                    finalPercent = finalPercent * -1;
                }
                Log.i("AnnouncementManager", "diff: " + remainingTime[0] + " - " + remainingTime[1]);
                setProgress(finalPercent);
                Thread.sleep(1 * 1000);
            }
        } catch (InterruptedException ex) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Reached only through viewMessage after ResetViews has interrupted the earlier thread, so the
     * old loop ends at its next check or sleep.
     */
    private void startRemainingProgress() {
        remainingProgressThread = new Thread(remainingProgress);
        remainingProgressThread.start();
    }

    private void stopRemainingProgress() {
        if (remainingProgressThread != null) remainingProgressThread.interrupt();
    }

    /**
     * Returns the panel to its base state. Audio is stopped and the countdown thread interrupted;
     * the announcement views are hidden and the description background is removed with resource 0.
     * Margins, text sizes and the normal style are restored. descriptionLayout is made visible
     * here, and loadPray hides it again unless a funeral notice is shown.
     */
    public void ResetViews() {
        stopPlayer();
        stopRemainingProgress();
        setVisibility(message, View.GONE);
        setVisibility(description, View.GONE);       
        setVisibility(silentGif, View.GONE);   
        setVisibility(remainingOnIkama, View.GONE);
        setVisibility(progressRemainingLayout, View.GONE);
        setVisibility(descriptionLayout, View.VISIBLE);

        
        setBackground(description, 0);

        setMargins(message, messageMargin);

        safeRunOnUi(() -> {
            setTextSize(message, messageSize);
            setTextSize(this.description, descriptionSize);        
            setTextSize(remainingOnIkama, remainingOnIkamaSize);

            // Keeps the current font family but forces the normal style.
            setTypeface(description, description.getTypeface(), Typeface.NORMAL);        
        });        
    }



    

    

    /**
     * Shows the prayer name at 28sdp with the entering-time label, and plays azan audio for every
     * prayer except Duha when azan audio is enabled and nothing is already playing.
     */
    private void loadAzan() {
        setVisibility(message, View.VISIBLE);
        setVisibility(description, View.VISIBLE);    
        setVisibility(remainingOnIkama, View.VISIBLE);            
        setTextSize(remainingOnIkama, activity.getResources().getDimension(R.dimen._16sdp));

        setVisibility(message, View.VISIBLE);
        setText(remainingOnIkama, Utils.getString(R.string.now_enter_time));
      
        setTextSize(message, activity.getResources().getDimension(R.dimen._28sdp));
        setMarginForThemes();    
            
        setText(message, announcement.prayer.getFullName());
        setText(description, Utils.getString(R.string.hadeth_on_prayer));
        
        if (announcement.prayer != PrayerType.Duha) {
            if (!isNowPlaying() && Utils.getAudioAzanEnabled()) {
                // The stored azan index selects the AzanAudio constant by ordinal.
                playSound(AzanAudio.values()[Utils.getCurrentAzan()]);
            }
        }
    }




    




    public void playSound(IAudio audio) {
        try {
            // Ordinal 0 plays the bundled raw clip, and the others play the enum's URI. If
            // creation fails, the exception is caught and nothing plays. The earlier player is
            // released first.
            if (mediaPlayer != null) mediaPlayer.release();
            if(audio.getOrdinal() == 0){
                mediaPlayer = MediaPlayer.create(activity.getBaseContext(), R.raw.a);
            }else{                
                mediaPlayer = MediaPlayer.create(activity.getBaseContext(), audio.getUri());
            }

            // MediaPlayer volume is a scalar from 0 to 1 per channel, and the same level is
            // applied to both channels.
            float level = Utils.getAudioLevel();
            mediaPlayer.setVolume(level, level);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
   }

   /**
    * Each view setter below ignores a null view and posts the change through runOnUiThread, so the
    * countdown thread can call them.
    */
   private void setVisibility(View view, int visibility){
        if(view == null) {
            return;
        }

        try {
            safeRunOnUi(() -> view.setVisibility(visibility));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

   private void setText(TextView view, String val) {
        if(view == null) {
            return;
        }

        safeRunOnUi(() -> view.setText(val));
    }

    private void setTextSize(TextView view, float val) {
        if(view == null) {
            return;
        }

        safeRunOnUi(() -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, val));
    }

    private void setTypeface(TextView view, Typeface typeface, int val) {
        if(view == null) {
            return;
        }

        safeRunOnUi(() -> view.setTypeface(typeface, val));
    }

    /**
     * Releases and clears the player, so isNowPlaying turns false and the next playSound has
     * nothing to release. The countdown thread is interrupted as in ResetViews.
     */
    public void onStop() {
        stopPlayer();
        stopRemainingProgress();
        try {
            if(this.mediaPlayer != null)    mediaPlayer.release();
            this.mediaPlayer = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the azan and ikama paths check this, so an announcement repeated while audio plays does
     * not restart the sound.
     */
    public boolean isNowPlaying() {
        return this.mediaPlayer != null && mediaPlayer.isPlaying();

    }

    /**
     * Stops playback without releasing the player; the next playSound or onStop releases it.
     */
    public void stopPlayer() {
        try {
            if (isNowPlaying()) mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity.runOnUiThread runs the action at once on the UI thread and posts it otherwise.
     * Exceptions from the action are not caught here.
     */
    private void safeRunOnUi(Runnable r){
        activity.runOnUiThread(r);
    }

    private void safeRun(Runnable r){
        try {
            r.run();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes only views whose layout params carry margins, and requestLayout makes the new
     * margins take effect.
     */
    public void setMargins(View view, Margin margin) {
        if(view == null){
            return;
        }

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                    .setMargins(margin.l, margin.t, margin.r, margin.b);
            view.requestLayout();
        }
    }

        /**
         * Copies the four margins when the layout params carry them; otherwise the Margin is
         * returned as new Margin() left it.
         */
        public Margin getMargin(View view) {
        Margin margin = new Margin();
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            margin.t = params.topMargin;
            margin.b = params.bottomMargin;
            margin.r = params.rightMargin;
            margin.l  = params.leftMargin;
        }
        return margin;
    }

}
