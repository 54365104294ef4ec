/*
 * Shows a list with one row per IkamaAudio value, where each row can preview its sound or make it
 * the chosen ikama sound. Before either action, a sound that is not yet on disk is fetched first:
 * ALERT plays from a bundled resource, CUSTOM asks the user for an mp3, and the rest are
 * downloaded. One MediaPlayer is shared by all rows, and currentPlayingAudio records which row it
 * belongs to, so binding can show that row as playing. A switch saves whether ikama audio is on
 * and hides the list when it is off, and a seek bar saves the playback volume.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.IkamaAudio;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.AudioViewHolder;
import com.bravonia.alrbea.Utils;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;

public class SelectIkamaAudio extends Fragment {
    private ViewGroup audio_container;
    private SeekBar audioLevel;
    /**
     * Built in init and used by every play, stop and select call to redraw single rows, so init
     * must run before any of them.
     */
    private RecyclerView.Adapter<AudioViewHolder> ikamaAdapter;
    private RecyclerView rv_audio;
    private SwitchCompat soundEnableSw;
    private View container;
    private MediaPlayer mediaPlayer;
    /**
     * Index of the row the shared player was last started for; it is compared with each bound
     * position to mark the playing row.
     */
    int currentPlayingAudio = 0;

    Dialog loadingDialog;

    public SelectIkamaAudio() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = inflater.inflate(R.layout.fragment_select_ikama_audio, container, false);
        init();

        return this.container;
    }

    private void init(){
        soundEnableSw = container.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        rv_audio = container.findViewById(R.id.rv_audio);
        audioLevel = container.findViewById(R.id.citationForMorningTime_SeekBar_AthkarFragment);
        audio_container = container.findViewById(R.id.container);

        loadingDialog = Utils.initLoadingDialogWithString(requireContext(), Utils.getString(R.string.downloading_file));

        // The item count is the number of IkamaAudio values, so a row's position is also its index
        // into IkamaAudio.values().
        ikamaAdapter = new RecyclerView.Adapter<AudioViewHolder>() {
            @NonNull
            @Override
            public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(requireContext());
                return new AudioViewHolder(inflater.inflate(R.layout.layout_list_item_audio_select, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {

                // The first listener toggles preview playback and the second makes the row the
                // chosen sound; both run the same fetch-if-missing step before acting.
                holder.Bind(position,
                        mediaPlayer != null && mediaPlayer.isPlaying() && currentPlayingAudio == position,
                        Utils.getCurrentIkama() == position,
                        IkamaAudio.values()[position],
                        view -> {
                            // Tapping the row that is already playing stops it, and any other tap
                            // starts that row's sound instead.
                            if (mediaPlayer != null && mediaPlayer.isPlaying() && currentPlayingAudio == position)
                                stopAudio();
                            else {
                                IkamaAudio ikamaAudio = IkamaAudio.values()[holder.position];

                                String filePath = ikamaAudio.getPath();
                                // ALERT is played from a raw resource, so it never needs a file
                                // check.
                                if (ikamaAudio == IkamaAudio.ALERT || new File(filePath).exists())
                                    playAudio(holder.position);
                                else {
                                    // A custom sound has no download URL, so the user picks an mp3
                                    // and playback runs after the choice.
                                    if (ikamaAudio == IkamaAudio.CUSTOM) {
                                        selectAudioFile(() -> playAudio(holder.position));
                                    } else
                                        downloadIkama(holder.position, () -> {
                                            playAudio(holder.position);
                                        });
                                }
                            }
                        }, view -> {
                            IkamaAudio ikamaAudio = IkamaAudio.values()[holder.position];
                            String filePath = ikamaAudio.getPath();
                            if (ikamaAudio == IkamaAudio.ALERT || new File(filePath).exists())
                                selectIkama(holder.position);
                            else {
                                if (ikamaAudio == IkamaAudio.CUSTOM) {
                                    selectAudioFile(() -> {
                                        selectIkama(holder.position);
                                    });
                                } else
                                    downloadIkama(holder.position, () -> {
                                        selectIkama(holder.position);
                                    });
                            }
                        });
            }

            @Override
            public int getItemCount() {
                return IkamaAudio.values().length;
            }
        };

        rv_audio.setAdapter(ikamaAdapter);

        Utils.setColorStateListToSwitchCompat(requireActivity(), soundEnableSw);
        soundEnableSw.setChecked(Utils.getAudioIkamaEnabled());
        soundEnableSw.setOnClickListener(v -> {
            Utils.setAudioIkamaEnabled(soundEnableSw.isChecked());
            enableDisableAudio();
        });
        enableDisableAudio();

        // The stored level is a 0 to 1 volume and the bar counts tenths, so a saved 0.5 becomes
        // progress 5.
        float savedAudioLevel = Utils.getAudioLevel() * 10;
        audioLevel.setProgress((int) savedAudioLevel);
        audioLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 7 gives a volume of 0.7F, applied to both channels of the current
                // player.
                float level = 0.1F * progress;
                // Only user drags are saved, so progress set from code is never written back.
                if (fromUser) {
                    Utils.setAudioLevel(level);
                    if (mediaPlayer != null)
                        mediaPlayer.setVolume(level, level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Hides the whole audio list while ikama audio is turned off, and it runs once at start so the
     * first layout matches the saved switch state.
     */
    private void enableDisableAudio(){
        boolean visible = Utils.getAudioIkamaEnabled();
        audio_container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectAudioFile(final Runnable action){
        ChooserDialog chooserDialog = new ChooserDialog(requireContext())
            .withFilter(false, false, "mp3")
            .withChosenListener(new ChooserDialog.Result() {
                @Override
                public void onChoosePath(String path, File pathFile) {
                    // Stores the chosen path under "customIkama" before the callback runs, so the
                    // callback's play or select happens after the choice is stored.
                    Hawk.put("customIkama", path);
                    action.run();
                }
            })
            .build();
        chooserDialog.show();
    }

    /**
     * Both the old and the new rows are redrawn, so the earlier choice loses its mark and the new
     * one gains it.
     */
    private void selectIkama(int position) {
        int oldIkama = Utils.getCurrentIkama();
        Utils.setCurrentIkama(position);

        ikamaAdapter.notifyItemChanged(oldIkama);
        ikamaAdapter.notifyItemChanged(position);
    }

    /**
     * Shows the loading dialog and saves the file into an "ikama" folder under the download path,
     * named by the position index, so position 3 is saved as "3".
     */
    private void downloadIkama(final int position, Runnable onDownloadFinishedAction) {
        loadingDialog.show();
        String url = IkamaAudio.values()[position].getURL();
        if (!url.isEmpty()) {
            PRDownloader.download(url, Utils.getDownloadPath() + "/ikama/", position + "")
                .build().start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        loadingDialog.dismiss();
                        // The follow-up action runs only after a finished download; on error the
                        // dialog closes and nothing else happens.
                        onDownloadFinishedAction.run();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        loadingDialog.dismiss();
                    }
                });
        }
    }

    private void playAudio(int position){
        IkamaAudio ikamaAudio = IkamaAudio.values()[position];
        // Stopping first also redraws the previous row, so its playing mark clears before the new
        // row becomes current.
        stopAudio();
        try {
            if(ikamaAudio == IkamaAudio.ALERT)
                mediaPlayer = MediaPlayer.create(requireContext(), R.raw.a);
            else
                mediaPlayer = MediaPlayer.create(requireContext(), ikamaAudio.getUri());

            float volume = Utils.getAudioLevel();
            mediaPlayer.setVolume(volume, volume);
            // When the sound ends the player is no longer playing, so rebinding the row clears its
            // playing mark.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (ikamaAdapter != null)
                    ikamaAdapter.notifyItemChanged(currentPlayingAudio);
            });

            // Set before start and the redraw so onBindViewHolder sees this row as the playing
            // one.
            currentPlayingAudio = position;
            mediaPlayer.start();

            ikamaAdapter.notifyItemChanged(currentPlayingAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void stopAudio(){
        try {
            if (mediaPlayer != null &&mediaPlayer.isPlaying())
                mediaPlayer.stop();
            ikamaAdapter.notifyItemChanged(currentPlayingAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(){
        // Stops playback, then frees the player and clears the field, so the next preview builds a
        // new player and binding treats the list as idle.
        stopAudio();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
