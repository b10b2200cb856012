// Stand-in for the app's fork of ExoPlayer r2.0's HlsMediaSource (its fifth argument carries the
// playback parameters the fork read its playlists with): loads the playlist, offers the master
// playlist's variants, audio and subtitle renditions as tracks, and takes the duration from the
// first variant's segments (none for a live playlist).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

public final class HlsMediaSource extends BaseMediaSource {

    private final JSONObject playerParams;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener, JSONObject playerParams) {
        super(manifestUri, dataSourceFactory, eventHandler, eventListener);
        this.playerParams = playerParams;
    }

    @Override
    protected SourceInfo load() throws IOException {
        HlsPlaylist playlist = loadPlaylist(uri);
        HlsMediaPlaylist mediaPlaylist;
        if (playlist instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist master = (HlsMasterPlaylist) playlist;
            if (master.variants.isEmpty()) {
                throw new IOException("Master playlist without variants: " + uri);
            }
            setTrackGroups(C.TRACK_TYPE_VIDEO, new TrackGroupArray(new TrackGroup(formats(master.variants))));
            setTrackGroups(C.TRACK_TYPE_AUDIO, singleTrackGroups(master.audios));
            setTrackGroups(C.TRACK_TYPE_TEXT, singleTrackGroups(master.subtitles));
            HlsPlaylist variant = loadPlaylist(resolve(uri, master.variants.get(0).url));
            if (!(variant instanceof HlsMediaPlaylist)) {
                throw new IOException("Variant is not a media playlist: " + master.variants.get(0).url);
            }
            mediaPlaylist = (HlsMediaPlaylist) variant;
        } else {
            mediaPlaylist = (HlsMediaPlaylist) playlist;
        }
        boolean live = !mediaPlaylist.hasEndTag;
        return new SourceInfo(live ? C.TIME_UNSET : mediaPlaylist.durationUs, live, playlist);
    }

    private HlsPlaylist loadPlaylist(Uri playlistUri) throws IOException {
        byte[] data = readAll(dataSourceFactory, playlistUri);
        return new HlsPlaylistParser().parse(playlistUri, new ByteArrayInputStream(data), playerParams);
    }

    private static Format[] formats(List<HlsMasterPlaylist.HlsUrl> urls) {
        Format[] formats = new Format[urls.size()];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = urls.get(i).format;
        }
        return formats;
    }

    private static TrackGroupArray singleTrackGroups(List<HlsMasterPlaylist.HlsUrl> urls) {
        TrackGroup[] groups = new TrackGroup[urls.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new TrackGroup(urls.get(i).format);
        }
        return new TrackGroupArray(groups);
    }

    private static Uri resolve(Uri base, String reference) {
        Uri parsed = Uri.parse(reference);
        if (parsed.getScheme() != null) {
            return parsed;
        }
        if (base.getScheme() == null) {
            String path = base.toString();
            return Uri.parse(path.substring(0, path.lastIndexOf('/') + 1) + reference);
        }
        try {
            return Uri.parse(URI.create(base.toString()).resolve(reference).toString());
        } catch (IllegalArgumentException e) {
            String path = base.toString();
            return Uri.parse(path.substring(0, path.lastIndexOf('/') + 1) + reference);
        }
    }
}
