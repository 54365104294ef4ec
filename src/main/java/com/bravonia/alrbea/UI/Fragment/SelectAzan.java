/*
 * Lets the user turn azan audio on or off, set its volume, and preview and select one sound from
 * every AzanAudio constant, listed in enum order. Before an entry is played or selected, a missing
 * file is handled first. The bundled ALERT sound needs nothing, a CUSTOM entry is picked from
 * storage with a file chooser, and any other entry is downloaded with PRDownloader. A single
 * MediaPlayer field and currentPlayingAudio are shared by the row binding, playAudio, stopAudio
 * and onStop. Every change in playback or selection redraws the affected rows through
 * notifyItemChanged, so the list shows the current state.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.AzanAudio;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.AudioViewHolder;
import com.bravonia.alrbea.Utils;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;

public class SelectAzan extends Fragment {
    private SwitchCompat soundEnableSw;
    private RecyclerView rv_audio;
    private SeekBar audioLevel;

    private ViewGroup audio_container;
    private View container;
    private RecyclerView.Adapter<AudioViewHolder> azanAdapter;
    /**
     * At most one preview player exists. It is null before the first preview and after onStop.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Row index of the last preview started. Binding uses it to mark the playing row, and stop and
     * completion use it to redraw that row.
     */
    int currentPlayingAudio = 0;
    Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = inflater.inflate(R.layout.fragment_select_azan, container, false);
        init();
        return this.container;
    }

    private void init() {

        soundEnableSw = container.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        rv_audio = container.findViewById(R.id.rv_audio);
        audioLevel = container.findViewById(R.id.citationForMorningTime_SeekBar_AthkarFragment);
        audio_container = container.findViewById(R.id.container);
        // Shown for the whole length of a download in downloadAzan.
        loadingDialog = Utils.initLoadingDialogWithString(requireContext(), Utils.getString(R.string.downloading_file));
        azanAdapter = new RecyclerView.Adapter<AudioViewHolder>() {
            @NonNull
            @Override
            public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(requireContext());
                return new AudioViewHolder(inflater.inflate(R.layout.layout_list_item_audio_select, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AudioViewHolder holder, @SuppressLint("RecyclerView") int position) {
                // Row positions equal the AzanAudio ordinals. A row shows as playing only while
                // the player exists and is playing that same position, and it shows as selected
                // when its position equals the stored current azan.
                holder.Bind(position, mediaPlayer != null && mediaPlayer.isPlaying() && currentPlayingAudio == position, Utils.getCurrentAzan() == position,
                        AzanAudio.values()[position], v -> {
                            if (mediaPlayer != null && mediaPlayer.isPlaying() && currentPlayingAudio == position)
                                stopAudio();
                            else {
                                AzanAudio azanAudio = AzanAudio.values()[holder.position];
                                String fileName = azanAudio.getPath();
                                // The checks run in order. ALERT always plays because it comes
                                // from a raw resource, and an entry whose file exists plays
                                // directly. A CUSTOM entry without a file first opens the chooser,
                                // and any other entry is downloaded first, with playback passed on
                                // as the callback.
                                if (azanAudio == AzanAudio.ALERT || new File(fileName).exists())
                                    playAudio(holder.position);
                                else if (azanAudio == AzanAudio.CUSTOM)
                                    selectAudioFile(() -> playAudio(holder.position));
                                else
                                    downloadAzan(holder.position, () -> playAudio(holder.position));
                            }
                        }, v -> {
                            AzanAudio azanAudio = AzanAudio.values()[holder.position];
                            String fileName = azanAudio.getPath();
                            // Same availability check as the play button, but the action that runs
                            // afterwards is selection instead of playback.
                            if (azanAudio == AzanAudio.ALERT || new File(fileName).exists())
                                selectAzan(holder.position);
                            else if (azanAudio == AzanAudio.CUSTOM)
                                selectAudioFile(() -> selectAzan(holder.position));
                            else
                                downloadAzan(holder.position, () -> selectAzan(holder.position));
                        });
            }

            @Override
            public int getItemCount() {
                // One row per AzanAudio constant.
                return AzanAudio.values().length;
            }
        };
        rv_audio.setAdapter(azanAdapter);
        Utils.setColorStateListToSwitchCompat(requireActivity(), soundEnableSw);
        soundEnableSw.setChecked(Utils.getAudioAzanEnabled());
        // This uses a click listener, not a checked-change listener, so the setChecked above does
        // not save anything. By the time the click runs, isChecked already holds the toggled
        // value.
        soundEnableSw.setOnClickListener(v -> {
            Utils.setAudioAzanEnabled(soundEnableSw.isChecked());
            enableDisableAudio();
        });
        // Applies the stored on/off state once when the view is first built.
        enableDisableAudio();
        // The stored level is scaled by ten and truncated; for example, 0.7 gives progress 7.
        audioLevel.setProgress((int) (Utils.getAudioLevel() * 10));
        audioLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts back by a tenth, so progress 7 becomes 0.7f for both channels.
                float v = (float) progress * .1f;
                // Only user drags are saved, so the setProgress call at startup does not rewrite
                // the stored level. A preview that is playing changes volume straight away.
                if (fromUser) {
                    Utils.setAudioLevel(v);
                    if (mediaPlayer != null)
                        mediaPlayer.setVolume(v, v);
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
     * Hides the container when azan audio is disabled and shows it when enabled.
     */
    private void enableDisableAudio() {
        boolean enabled = Utils.getAudioAzanEnabled();
        audio_container.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The chooser is limited to mp3 files. The chosen path is stored under "customAzan" before the
     * follow-up action runs, and closing the chooser without a choice never runs it.
     */
    private void selectAudioFile(Runnable doAfterChoose) {
        new ChooserDialog(requireContext())
                .withFilter(false, false, "mp3")
                .withChosenListener((s, file) -> {
                    Hawk.put("customAzan", s);
                    doAfterChoose.run();
                }).build().show();
    }

    /**
     * Redraws both the previous and the new row so that only the new one shows as selected.
     */
    private void selectAzan(int position) {
        int oldPosition = Utils.getCurrentAzan();
        Utils.setCurrentAzan(position);
        azanAdapter.notifyItemChanged(oldPosition);
        azanAdapter.notifyItemChanged(position);
    }

    /**
     * The file is saved in the "azan" folder under the download path, named by the position
     * number; for example, position 3 is saved as "3". On error the dialog closes and the callback
     * is not run, so nothing plays or gets selected.
     */
    private void downloadAzan(int position, Runnable callback) {
        loadingDialog.show();
        String URL = AzanAudio.values()[position].getURL();
        if (!URL.isEmpty())
            PRDownloader.download(URL, Utils.getDownloadPath() + "/azan/", position + "")
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            loadingDialog.dismiss();
                            callback.run();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            loadingDialog.dismiss();
                        }
                    });

    }

    private void playAudio(int position) {
        AzanAudio azanAudio = AzanAudio.values()[position];
        // Stops any current preview first and rebinds that row, then releases the old player
        // before a new one replaces it.
        stopAudio();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // ALERT plays from the bundled raw resource and every other entry plays from its URI.
            // MediaPlayer.create returns null when it fails, and the next call then throws into
            // the catch below, which leaves mediaPlayer null.
            if (azanAudio == AzanAudio.ALERT)
                mediaPlayer = MediaPlayer.create(requireContext(), R.raw.a);
            else mediaPlayer = MediaPlayer.create(requireContext(), azanAudio.getUri());
            float audioLevel = Utils.getAudioLevel();
            mediaPlayer.setVolume(audioLevel, audioLevel);
            // When playback finishes, isPlaying turns false, so redrawing the row clears its
            // playing mark.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (azanAdapter != null)
                    azanAdapter.notifyItemChanged(currentPlayingAudio);
            });
            // The index is set before start and the redraw, so binding sees this row as the one
            // playing.
            currentPlayingAudio = position;
            mediaPlayer.start();
            azanAdapter.notifyItemChanged(currentPlayingAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops without releasing, so playAudio or onStop must still release the player. The current
     * row is redrawn even when nothing was playing, and any exception thrown by stop() is caught.
     */
    private void stopAudio() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
            azanAdapter.notifyItemChanged(currentPlayingAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        stopAudio();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // a released player must not be queried again when the list rebinds
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
