/*
 * Serves generated PNG pictures under /img/ and small HTML pages for the Store's events and fanpai
 * entries. A picture's hue comes from the hashCode of the name in its path, and its width and
 * height are clamped to 1..1024, with 120 when absent. png() writes each row as a filter byte 0
 * followed by RGB triples, deflates the rows, and wraps them in IHDR, IDAT and IEND chunks, each
 * with a big-endian length and a CRC32 over its type and data. html() escapes the title but
 * inserts the body as given, so each route escapes its text before passing it.
 */
package com.selritra.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the stand-in backend: the pictures and web pages that the stub's data points at.
 * Pictures (icons, avatars, post images) are plain PNGs drawn here from their name (a colour
 * made from the name, shaded top to bottom), so every image URL in the data loads.
 * Routes: /img/NAME.png?w=W&h=H and /page/activity?id=N, /page/fanpai?id=N.
 */
final class Media {

    private Media() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.routePrefix("/img/", request -> {
            String name = request.path.substring("/img/".length());
            int w = Math.max(1, Math.min(1024, request.intParam("w", 120)));
            int h = Math.max(1, Math.min(1024, request.intParam("h", 120)));
            return new StubServer.Raw("image/png", png(w, h, name.hashCode()));
        });
        server.route("/page/activity", request -> {
            Store.Event event = store.events.get(request.intParam("id", 0));
            if (event == null) {
                throw new StubServer.Refusal(404, "活动不存在");
            }
            return html(event.title, "<img src=\"" + event.bannerImg + "\" width=\"100%\"/><p>"
                    + escape(event.description) + "</p><p>" + Store.day(event.begin) + " ~ "
                    + Store.day(event.end) + "</p>");
        });
        server.route("/page/fanpai", request -> {
            Store.Fanpai fanpai = store.fanpais.get(request.intParam("id", 0));
            if (fanpai == null) {
                throw new StubServer.Refusal(404, "活动不存在");
            }
            return html(fanpai.name, "<p>" + escape(fanpai.content.replace("&", "").replace("#", ""))
                    + "</p><p>剩余奖品 " + fanpai.prizes + "</p>");
        });
    }

    static StubServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A w x h RGB PNG: a colour from seed, shaded from light (top) to dark (bottom). */
    static byte[] png(int w, int h, int seed) {
        float hue = ((seed & 0x7fffffff) % 360) / 360f;
        int[] rgb = hsvToRgb(hue, 0.55f, 0.9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                float shade = 1f - 0.35f * y / h;
                row[0] = 0;
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb[0] * shade);
                    row[2 + x * 3] = (byte) (rgb[1] * shade);
                    row[3 + x * 3] = (byte) (rgb[2] * shade);
                }
                z.write(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        int32(header, 0, w);
        int32(header, 4, h);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        int32(len, 0, data.length);
        out.writeBytes(len);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        int32(sum, 0, (int) crc.getValue());
        out.writeBytes(sum);
    }

    private static void int32(byte[] into, int at, int value) {
        into[at] = (byte) (value >>> 24);
        into[at + 1] = (byte) (value >>> 16);
        into[at + 2] = (byte) (value >>> 8);
        into[at + 3] = (byte) value;
    }

    private static int[] hsvToRgb(float h, float s, float v) {
        int i = (int) (h * 6) % 6;
        float f = h * 6 - (int) (h * 6);
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);
        float[] c;
        switch (i) {
            case 0: c = new float[] {v, t, p}; break;
            case 1: c = new float[] {q, v, p}; break;
            case 2: c = new float[] {p, v, t}; break;
            case 3: c = new float[] {p, q, v}; break;
            case 4: c = new float[] {t, p, v}; break;
            default: c = new float[] {v, p, q}; break;
        }
        return new int[] {(int) (c[0] * 255), (int) (c[1] * 255), (int) (c[2] * 255)};
    }
}
