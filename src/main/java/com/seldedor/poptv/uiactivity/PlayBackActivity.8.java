package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.Adapter.TitleSelectedListAdapter;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.R;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.network.GlobalMethod;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener,
        ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface,SimpleExoPlayer.VideoListener,
        SurfaceHolder.Callback, VideoRendererEventListener {


    /**
     * Fixed selection is used for a single chosen track, random for an adaptive set of several
     * tracks in one group.
     */
    private static final TrackSelection.Factory FIXED_FACTORY;
    private static final TrackSelection.Factory RANDOM_FACTORY;

    VideoPlayerBinding binding;
    JSONObject vDetails;

    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private TrackGroupArray trackGroups;
    String titleID="",season_id="";
    private int playerWindow;
    private long playerPosition;
    TrackSelection.Factory videoTrackSelectionFactory=null;
     String playBackTimeOnScreen="";
    boolean isCompleted=false;
    String videoUrl = "";


    /**
     * Maps a small key (1 audio, 2 video quality, 3 subtitle, as read in the click and apply code)
     * to the renderer index used for overrides.
     */
    HashMap<Integer, Integer> render_index_format = new HashMap<>();

    ArrayList<String> formatName = new ArrayList<>();
    HashMap<String, Pair<Integer, Integer>> hMapformat = new HashMap<>();
    /**
     * -1 means no quality has been picked yet; showQuality then seeds it from the renderer index.
     */
    private int selectedFomateIndex=-1;

    ArrayList<String> audio_language = new ArrayList<>();
    HashMap<String,  Pair<Integer, Integer>> aLanguageMapformat = new HashMap<>();
    HashMap<String,  Pair<Integer, Integer>> aSubLanguageMapformat = new HashMap<>();
    ArrayList<String> subtitle_language = new ArrayList<>();

    int selected_audio_language=0;
    int selected_subtitle_language=0;

    TrackGroupArray aLanguagetrackGroups;
    TrackGroupArray aSubLanguagetrackGroups;
    private MappingTrackSelector.SelectionOverride override;

    ProgressDialog nDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

             case R.id.lin_episode:
                if (trackSelector != null && player != null && trackSelector.getCurrentSelections() != null) {
                    binding.linEpisode.setEnabled(false);
                    nDialog.show();
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                    showEpisode();
                    // The button is disabled for one second so repeated taps cannot open the
                    // episode panel twice.
                    binding.linEpisode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.linEpisode.setEnabled(true);
                        }
                    }, 1000);
                }


                break;
            case R.id.lin_quality:
                if (trackSelector != null && player != null && trackSelector.getCurrentSelections() != null) {
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                    playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    binding.linQuality.setEnabled(false);
                    // Quality opens on renderer index 2 when one was recorded for it in
                    // render_index_format; otherwise it falls back to 0.
                    showQuality((MappingTrackSelector.MappedTrackInfo) trackSelector.getCurrentSelections().info,render_index_format.get(2)!=null?render_index_format.get(2):0);
                    binding.linQuality.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.linQuality.setEnabled(true);
                        }
                    }, 1000);
                }


                break;

            case R.id.lin_subtitle:
                if (trackSelector != null && player != null && trackSelector.getCurrentSelections() != null) {
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                    binding.linSubtitle.setEnabled(false);
                    showLanguageTagaloge();
                    binding.linSubtitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.linSubtitle.setEnabled(true);
                        }
                    }, 1000);
                }

                break;

            case R.id.replay:
                // Replay restarts from the first window at position zero, so the saved resume
                // point is dropped before the player is rebuilt.
                binding.replay.setEnabled(false);
                playerWindow = 0;
                playerPosition = 0L;
                // The old player has to be released before initializePlayer builds a new one for
                // the same URL.
                releasePlayer(true);
                initializePlayer(videoUrl);
                binding.replay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.replay.setEnabled(true);
                    }
                }, 1000);
                break;
            case R.id.arrow:
                onBackPressed();
                break;

            case R.id.titles_header:
                onBackPressed();
                break;

        }


    }
    public void showQuality(MappingTrackSelector.MappedTrackInfo trackInfo, final int rendererIndex) {
        try {

            // The renderer index only seeds the selection the first time; after that the index
            // chosen in the list is kept across openings.
            if(selectedFomateIndex==-1)
                selectedFomateIndex = rendererIndex;
            isCompleted=isFullWatched();
            trackEvent();


            binding.controlRootView.removeAllViews();
            View alertLayout = getLayoutInflater().inflate(R.layout.quality_dialog, null);
            alertLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));


            TextView close_dialogue = (TextView) alertLayout.findViewById(R.id.close_dialogue);
            RecyclerView recyclerView = (RecyclerView) alertLayout.findViewById(R.id.recycler_view);



            recyclerView.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PlayBackActivity.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            TitleSelectedListAdapter mLangaugeSelector = new TitleSelectedListAdapter(mHandler, selectedFomateIndex, recyclerView, this, formatName, hMapformat);

            close_dialogue.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
            // On large screens in orientation 2 the second close button is hidden; otherwise the
            // first is made invisible, so only one is visible at a time.
            if(GlobalMethod.getisLarge(PlayBackActivity.this)){
                TextView close_dialogue2 = (TextView) alertLayout.findViewById(R.id.close_dialogue2);
                if(close_dialogue2!=null && GlobalMethod.getOrientation(PlayBackActivity.this)==2) {
                    close_dialogue2.setVisibility(View.GONE);
                }else {
                    close_dialogue.setVisibility(View.INVISIBLE);
                }
                if(close_dialogue2!=null) {
                    close_dialogue2.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
                }
                // close_dialogue2 is only null-checked above; if the large layout has no such
                // view, this call throws and the outer catch drops the whole panel.
                close_dialogue2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            binding.controlRootView.removeAllViews();
                            binding.controlRootView.setVisibility(View.GONE);
                            Pair<Integer, Integer> paireFormat = mLangaugeSelector.getPaireFormat();

                            selectedFomateIndex = formatName.indexOf(mLangaugeSelector.getSelectedResolutionFormat());


                             // Overrides are cleared on renderer 2 if it is known, else on the
                             // passed renderer, before the new override is set, so earlier choices
                             // do not stack.
                             trackSelector.clearSelectionOverrides(render_index_format.get(2)==null?rendererIndex:render_index_format.get(2));
                            int groupIndex = paireFormat.first;
                            int trackIndex = paireFormat.second;
                             // Resetting override makes setTrackOverride build a fresh
                             // single-track override instead of adding to the previous track list.
                             override = null;

                            setTrackOverride(groupIndex, trackIndex, trackGroups,rendererIndex);

                        } catch (Exception e) {
                            // On any failure the overrides for the renderer numbered like the
                            // current window index are cleared; that value is a window index, not
                            // a renderer index.
                            trackSelector.clearSelectionOverrides(player.getCurrentWindowIndex());

                            e.printStackTrace();
                        } finally {
                            // Playback resumes whether or not the override succeeded, since every
                            // opener of the panel paused the player.
                            player.setPlayWhenReady(true);
                            player.getPlaybackState();
                            playBackTimeOnScreen = GlobalMethod.getAPIDate();
                        }
                    }
                });
            }
            close_dialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        binding.controlRootView.removeAllViews();
                        binding.controlRootView.setVisibility(View.GONE);
                        Pair<Integer, Integer> paireFormat = mLangaugeSelector.getPaireFormat();

                        selectedFomateIndex = formatName.indexOf(mLangaugeSelector.getSelectedResolutionFormat());

                         // Same order as the other close button: clear, reset override, then apply
                         // the chosen group and track.
                         trackSelector.clearSelectionOverrides(render_index_format.get(2)==null?rendererIndex:render_index_format.get(2));
                        int groupIndex = paireFormat.first;
                        int trackIndex = paireFormat.second;
                       override = null;

                        setTrackOverride(groupIndex, trackIndex, trackGroups,rendererIndex);

                    } catch (Exception e) {
                        trackSelector.clearSelectionOverrides(player.getCurrentWindowIndex());

                        e.printStackTrace();
                    } finally {
                       player.setPlayWhenReady(true);
                        player.getPlaybackState();
                        playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    }
                }
            });

            recyclerView.setAdapter(mLangaugeSelector);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

            binding.controlRootView.addView(alertLayout);
            binding.controlRootView.setTag(R.id.about_us, "qauality");
            binding.controlRootView.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a selection override for one renderer. A group counts as adaptive only if a video
     * selection factory exists, the renderer reports support other than no tracks, and the group
     * has more than one track.
     */
    public void setTrackOverride(int groupIndex, int trackIndex, TrackGroupArray trackGroups,int rendererIndex) {
        // groupIndex must be below trackGroups.length, or indexing this array throws.
        boolean [] trackInfo= new boolean[trackGroups.length];
        for (int i = 0; i < trackGroups.length; i++) {
            trackInfo[i] =
                    videoTrackSelectionFactory != null
                            && this.trackInfo.getAdaptiveSupport(rendererIndex, i, false)
                            != MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS
                            && trackGroups.get(i).length > 1;

        }
        // When the current override is on the same adaptive group, the track is appended, e.g.
        // tracks [2] plus 4 gives [2, 4] and uses RANDOM_FACTORY; with one track FIXED_FACTORY is
        // used.
        if (trackInfo[groupIndex] && override != null && override.groupIndex == groupIndex) {
            int[] overrideTracks = override.tracks;
            overrideTracks = Arrays.copyOf(overrideTracks, overrideTracks.length + 1);
            overrideTracks[overrideTracks.length - 1] = trackIndex;
            // After appending, the array has at least one element, so the FIXED_FACTORY branch is
            // taken only if the previous override held no tracks.
            TrackSelection.Factory factory = overrideTracks.length == 1 ? FIXED_FACTORY : RANDOM_FACTORY;
            override = new MappingTrackSelector.SelectionOverride(factory, groupIndex, overrideTracks);
        } else {
            override = new MappingTrackSelector.SelectionOverride(FIXED_FACTORY, groupIndex, trackIndex);
        }
        // override is always assigned just above, so the clear branch is not reached.
        if (override != null) {
            trackSelector.setSelectionOverride(
                    rendererIndex, trackGroups, override);
        }
      else {
            trackSelector.clearSelectionOverrides(rendererIndex);
        }

    }

    public void showLanguageTagaloge() {
        try {

            // Returns without a panel when there is no player, or when both the audio list and the
            // subtitle list are empty.
            if(player==null||audio_language.size()==0
                    &&subtitle_language.size()==0)
                return;
            TitleSelectedListAdapter mLangaugeSelector = null;
            binding.controlRootView.removeAllViews();
            isCompleted=isFullWatched();
            trackEvent();
            View alertLayout = getLayoutInflater().inflate(R.layout.subtitle, null);
            alertLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

            LinearLayout ll_close = (LinearLayout) alertLayout.findViewById(R.id.ll_close2);
            TextView close_dialogue = (TextView) alertLayout.findViewById(R.id.close_dialogue);
            close_dialogue.setTypeface(GlobalMethod.fontawesomeRegular(this));
            TextView close_dialogue2 = (TextView) alertLayout.findViewById(R.id.close_dialogue2);

            if(close_dialogue2!=null) {
                close_dialogue2.setTypeface(GlobalMethod.fontawesomeRegular(this));
                close_dialogue2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       setTrackForSubtitle();
                    }
                });
            }
            // In orientation 2 on large screens the whole second close row is hidden; otherwise
            // the first close button is made invisible.
            if(GlobalMethod.getisLarge(PlayBackActivity.this)){
                if(GlobalMethod.getOrientation(PlayBackActivity.this)==2) {
                    ll_close.setVisibility(View.GONE);
                }else {
                    close_dialogue.setVisibility(View.INVISIBLE);
                }

            }

            RecyclerView recyclerView = (RecyclerView) alertLayout.findViewById(R.id.recycler_subtitle);

            RecyclerView recylerviewLangauge = (RecyclerView) alertLayout.findViewById(R.id.recycler_language);
            recyclerView.setNestedScrollingEnabled(false);
            recylerviewLangauge.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PlayBackActivity.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.LayoutManager langaugesManager = new LinearLayoutManager(PlayBackActivity.this, RecyclerView.VERTICAL, false);
            recylerviewLangauge.setLayoutManager(langaugesManager);

            recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            recylerviewLangauge.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

            // Each list gets an adapter only if it has entries, so either field can stay null and
            // setTrackForSubtitle checks both.
            if(audio_language.size()>0) {
                mLangaugeSelector = new TitleSelectedListAdapter(mHandler, selected_audio_language, recylerviewLangauge, this, audio_language, aLanguageMapformat);
                this.mLangaugeSelector = mLangaugeSelector;
                recylerviewLangauge.setAdapter(mLangaugeSelector);

            }
            if(subtitle_language.size()>0) {
                // The subtitle adapter is given the language RecyclerView as its reference but is
                // attached to the subtitle RecyclerView.
                this.mSubTitleSelector = new TitleSelectedListAdapter(mHandler, selected_subtitle_language, recylerviewLangauge, this, subtitle_language, aSubLanguageMapformat);
                recyclerView.setAdapter(mSubTitleSelector);
            }

            close_dialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTrackForSubtitle();

                }
            });

            binding.controlRootView.addView(alertLayout);
            binding.controlRootView.setTag(R.id.about_us, "subtitle");
            binding.controlRootView.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    TitleSelectedListAdapter mLangaugeSelector = null;
    TitleSelectedListAdapter mSubTitleSelector = null;

    /**
     * Applies audio then subtitle choices. A null pair from an adapter means no specific track, so
     * that renderer's overrides are cleared instead.
     */
    public void setTrackForSubtitle() {
        try {
                     Pair<Integer, Integer> paireFormat;

                binding.controlRootView.removeAllViews();
                binding.controlRootView.setVisibility(View.GONE);
            if(mLangaugeSelector!=null){
             paireFormat = mLangaugeSelector.getPaireFormat();

                selected_audio_language = audio_language.indexOf(mLangaugeSelector.getSelectedResolutionFormat());


                if(paireFormat==null){
                    // Audio uses renderer key 1 and subtitles key 3 in render_index_format; if a
                    // key is missing, unboxing the null throws and the catch skips the rest.
                    trackSelector.clearSelectionOverrides(render_index_format.get(1));
                }else {
                    setTrackOverride(paireFormat.first, paireFormat.second, aLanguagetrackGroups, render_index_format.get(1));
                }
            }
            if(mSubTitleSelector!=null){
                paireFormat = mSubTitleSelector.getPaireFormat();

                // indexOf returns -1 if the selected name is not in the list, and that value is
                // stored as the selection.
                selected_subtitle_language = subtitle_language.indexOf(mSubTitleSelector.getSelectedResolutionFormat());
                if(paireFormat==null){
                    trackSelector.clearSelectionOverrides(render_index_format.get(3));
                }else {
                    setTrackOverride(paireFormat.first, paireFormat.second, aSubLanguagetrackGroups, render_index_format.get(3));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Resumes playback after the panel closes, even if applying a track failed.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            playBackTimeOnScreen = GlobalMethod.getAPIDate();
        }
    }
    JSONArray seasonArray;
    /**
     * Loads seasons from vDetails, where they may be a JSON string or an array, and returns true
     * only if at least one season ends up present.
     */
    private boolean getEpisodeSeasons() {
        try {
            if(vDetails.has("seasons")){
                // The server value can arrive as an encoded string, which is parsed again into an
                // array.
                if(vDetails.get("seasons") instanceof String ){
                    seasonArray = new JSONArray(vDetails.getString("seasons"));
                }else{
                    seasonArray =  vDetails.getJSONArray("seasons");
                }
            }
            // Fall back to a single default season when none are provided
            if (seasonArray==null || seasonArray.length()<1){
                seasonArray = new JSONArray("["+
                        "{\"season_id\":\"" + season_id +
                        "\",\"episode_order\":\"ASC\",\"titleID\":\"" + titleID +
                        "\",\"seasonTitle\":\"01"+
                        "\",\"label\":\"Season"+
                        "\",\"no_of_episode\":\"0\"}"+
                        "]"
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seasonArray!=null && seasonArray.length()>0;
    }



}
