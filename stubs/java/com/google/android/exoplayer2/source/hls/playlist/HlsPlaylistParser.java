// Stand-in for the app's fork of ExoPlayer r2.0's HlsPlaylistParser: parses plain-text HLS master
// and media playlists. The fork's extra JSONObject held the keys for decrypting protected
// playlists; that decryption is not part of this stand-in, so such input fails the #EXTM3U check.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public HlsPlaylist parse(Uri uri, InputStream inputStream, JSONObject params) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        if (lines.isEmpty() || !lines.get(0).replace("\uFEFF", "").startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header: " + uri);
        }
        for (String l : lines) {
            if (l.startsWith("#EXT-X-STREAM-INF") || l.startsWith("#EXT-X-MEDIA:")) {
                return parseMaster(uri.toString(), lines);
            }
        }
        return parseMedia(uri.toString(), lines);
    }

    private static HlsMasterPlaylist parseMaster(String baseUri, List<String> lines) {
        List<HlsMasterPlaylist.HlsUrl> variants = new ArrayList<>();
        List<HlsMasterPlaylist.HlsUrl> audios = new ArrayList<>();
        List<HlsMasterPlaylist.HlsUrl> subtitles = new ArrayList<>();
        Map<String, String> streamInf = null;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> a = attributes(line);
                String url = a.get("URI");
                if (url == null) {
                    continue;
                }
                String name = a.get("NAME");
                String language = a.get("LANGUAGE");
                if ("AUDIO".equals(a.get("TYPE"))) {
                    audios.add(new HlsMasterPlaylist.HlsUrl(name, url, new Format(name, MimeTypes.APPLICATION_M3U8,
                            MimeTypes.AUDIO_AAC, null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                            Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, language)));
                } else if ("SUBTITLES".equals(a.get("TYPE"))) {
                    subtitles.add(new HlsMasterPlaylist.HlsUrl(name, url, new Format(name, MimeTypes.APPLICATION_M3U8,
                            MimeTypes.TEXT_VTT, null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                            Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, language)));
                }
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInf = attributes(line);
            } else if (!line.startsWith("#") && streamInf != null) {
                String codecs = streamInf.get("CODECS");
                int width = Format.NO_VALUE;
                int height = Format.NO_VALUE;
                String resolution = streamInf.get("RESOLUTION");
                if (resolution != null && resolution.matches("\\d+x\\d+")) {
                    width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                int bitrate = parseInt(streamInf.get("BANDWIDTH"));
                float frameRate = streamInf.containsKey("FRAME-RATE") ? Float.parseFloat(streamInf.get("FRAME-RATE")) : Format.NO_VALUE;
                String id = String.valueOf(variants.size());
                variants.add(new HlsMasterPlaylist.HlsUrl(id, line, new Format(id, MimeTypes.APPLICATION_M3U8,
                        videoMimeType(codecs), codecs, bitrate, width, height, frameRate, Format.NO_VALUE,
                        Format.NO_VALUE, null)));
                streamInf = null;
            }
        }
        return new HlsMasterPlaylist(baseUri, variants, audios, subtitles);
    }

    private static HlsMediaPlaylist parseMedia(String baseUri, List<String> lines) {
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        int mediaSequence = 0;
        int targetDuration = 0;
        boolean hasEndTag = false;
        double segmentDuration = 0;
        long startTimeUs = 0;
        String keyUri = null;
        String keyIv = null;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetDuration = parseInt(line.substring(line.indexOf(':') + 1));
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = parseInt(line.substring(line.indexOf(':') + 1));
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(line.indexOf(':') + 1);
                int comma = value.indexOf(',');
                segmentDuration = Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            } else if (line.startsWith("#EXT-X-KEY:")) {
                Map<String, String> a = attributes(line);
                boolean none = "NONE".equals(a.get("METHOD"));
                keyUri = none ? null : a.get("URI");
                // A missing IV stays null here, while ExoPlayer's parser derives one from the
                // segment's media sequence number.
                keyIv = none ? null : a.get("IV");
            } else if (line.equals("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (!line.startsWith("#")) {
                segments.add(new HlsMediaPlaylist.Segment(line, segmentDuration, startTimeUs, keyUri, keyIv));
                startTimeUs += (long) (segmentDuration * 1000000);
                segmentDuration = 0;
            }
        }
        return new HlsMediaPlaylist(baseUri, mediaSequence, targetDuration, hasEndTag, segments);
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> result = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            String value = m.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            result.put(m.group(1), value);
        }
        return result;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? Format.NO_VALUE : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Format.NO_VALUE;
        }
    }

    /** The video sample type the CODECS attribute names (H.264 when it names none). */
    private static String videoMimeType(String codecs) {
        if (codecs != null) {
            for (String codec : codecs.split(",")) {
                codec = codec.trim();
                if (codec.startsWith("hvc1") || codec.startsWith("hev1")) {
                    return "video/hevc";
                } else if (codec.startsWith("vp09") || codec.startsWith("vp9")) {
                    return "video/x-vnd.on2.vp9";
                }
            }
        }
        return MimeTypes.VIDEO_H264;
    }
}
