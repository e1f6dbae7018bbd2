/*
 * Parsing uses regular expressions, not an XML parser. ELEMENT finds each supported tag in
 * document order along with its raw attribute text; attr and num pull single attributes out of
 * that text; parsePathData walks the path-data tokens while tracking the current point, the
 * subpath start and the last control point. Each shape found becomes one Path, in order.
 * Transforms, styles and grouping are not read, so coordinates stay as written in the SVG.
 */
package com.quarador.android.byjk.plugins.poster.customposter.util;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.quarador.common.utils.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从 assets 中的 SVG 文件读出海报"镂空"形状:每个文件一组 Path(SVG 自身坐标)。
 * 支持 path(d: M L H V C S Q T A Z,大小写)、rect、circle、ellipse、polygon。
 * 文件读不到时用同名的简单形状代替(名字含 circle 为圆,否则为矩形),保证每个名字都有一组。
 */
public class SvgParseUtil {

    /**
     * Matches the opening tag up to the first '>', so group 2 is the raw attribute text; the '/'
     * of a self-closing tag just lands in that text. The \b stops names such as rectangle from
     * matching rect.
     */
    private static final Pattern ELEMENT = Pattern.compile("<(path|rect|circle|ellipse|polygon)\\b([^>]*)>");
    /**
     * A signed decimal with an optional exponent, such as -1.5e3, .5 or 10.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
    /**
     * Either one command letter or one number; commas and spaces are skipped because they match
     * nothing. Numbers written back to back split as SVG intends, e.g. 1.5.5 gives 1.5 and .5.
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private SvgParseUtil() {
    }

    /** One list of paths per file name, in the same order. */
    public static ArrayList<ArrayList<Path>> getHollowPaths(List<String> fileNames) {
        // One entry per input name, so indices in the result line up with fileNames.
        ArrayList<ArrayList<Path>> result = new ArrayList<>();
        for (String name : fileNames) {
            ArrayList<Path> paths = null;
            String svg = readAsset(name);
            if (svg != null) {
                paths = parseSvg(svg);
            }
            // An unreadable file and a file with no recognised shape both get the fallback.
            if (paths == null || paths.isEmpty()) {
                paths = new ArrayList<>();
                Path p = new Path();
                // The fallback shapes use a 0..100 box; JigsawView scales path bounds onto the
                // hollow, so only their proportions matter.
                if (name.toLowerCase().contains("circle")) {
                    p.addCircle(50, 50, 50, Path.Direction.CW);
                } else {
                    p.addRect(0, 0, 100, 100, Path.Direction.CW);
                }
                paths.add(p);
            }
            result.add(paths);
        }
        return result;
    }

    private static String readAsset(String name) {
        // Without a context from AppUtil, the name is treated as unreadable.
        Context context = AppUtil.getContext();
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Closed in finally, so the asset stream is released on both the success path and the
            // failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The shapes of an SVG text, one Path each. */
    public static ArrayList<Path> parseSvg(String svg) {
        ArrayList<Path> paths = new ArrayList<>();
        Matcher m = ELEMENT.matcher(svg);
        while (m.find()) {
            // group(1) is the tag name and group(2) its attributes.
            String tag = m.group(1);
            String attrs = m.group(2);
            Path p = new Path();
            if ("path".equals(tag)) {
                String d = attr(attrs, "d");
                if (d == null) {
                    // A path element with no d attribute adds nothing.
                    continue;
                }
                parsePathData(d, p);
            } else if ("rect".equals(tag)) {
                // Missing attributes read as 0, so a rect without a width gives an empty
                // rectangle.
                float x = num(attrs, "x"), y = num(attrs, "y"), rx = num(attrs, "rx");
                RectF r = new RectF(x, y, x + num(attrs, "width"), y + num(attrs, "height"));
                // Only rx is read, and it is used as the corner radius on both axes.
                if (rx > 0) {
                    p.addRoundRect(r, rx, rx, Path.Direction.CW);
                } else {
                    p.addRect(r, Path.Direction.CW);
                }
            } else if ("circle".equals(tag)) {
                // Missing centre or radius attributes read as 0.
                p.addCircle(num(attrs, "cx"), num(attrs, "cy"), num(attrs, "r"), Path.Direction.CW);
            } else if ("ellipse".equals(tag)) {
                float cx = num(attrs, "cx"), cy = num(attrs, "cy"), rx = num(attrs, "rx"), ry = num(attrs, "ry");
                // Converts centre and radii into the bounding box that addOval needs, e.g. cx 50,
                // cy 40, rx 30, ry 20 give 20,40-20=20 to 80,60.
                p.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
            } else {
                // Only polygon reaches this branch, because ELEMENT admits no other tags.
                String points = attr(attrs, "points");
                if (points == null) {
                    continue;
                }
                Matcher n = NUMBER.matcher(points);
                boolean first = true;
                while (n.find()) {
                    float x = Float.parseFloat(n.group());
                    // An odd trailing number is dropped.
                    if (!n.find()) {
                        break;
                    }
                    float y = Float.parseFloat(n.group());
                    if (first) {
                        p.moveTo(x, y);
                        first = false;
                    } else {
                        p.lineTo(x, y);
                    }
                }
                // Polygons are always closed back to their first point.
                p.close();
            }
            // Every element that reaches here adds a Path even if it stayed empty, e.g. a polygon
            // whose points contain no numbers.
            paths.add(p);
        }
        return paths;
    }

    /** Fills the path from SVG path data; arcs are drawn as straight lines to their end point. */
    static void parsePathData(String d, Path p) {
        // Tokenised first so the loop can step through the numbers by index.
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(d);
        while (m.find()) {
            tokens.add(m.group());
        }
        // The current point, the start of the current subpath (where Z returns) and the last
        // control point (reflected by S and T).
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        // cmd starts as M, so data that opens with numbers is read as a moveto; prev keeps the
        // last command for the smooth-curve rules.
        char cmd = 'M', prev = ' ';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            // A number in command position repeats the current command, as SVG allows, e.g. "L 1 2
            // 3 4" draws two lines.
            if (Character.isLetter(t.charAt(0))) {
                cmd = t.charAt(0);
                i++;
                // Z takes no numbers: it closes the subpath and moves the current point back to
                // its start, so relative commands after it measure from there.
                if (cmd == 'Z' || cmd == 'z') {
                    p.close();
                    x = startX;
                    y = startY;
                    prev = cmd;
                    continue;
                }
            }
            // Lower case means relative, so values add to the current point, e.g. from (10,10) "l
            // 5 0" goes to (15,10).
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            float[] a;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    a = take(tokens, i, 2);
                    x = ox + a[0];
                    y = oy + a[1];
                    p.moveTo(x, y);
                    // The subpath start that a later Z returns to.
                    startX = x;
                    startY = y;
                    // further pairs after a moveto are linetos
                    cmd = rel ? 'l' : 'L';
                    i += 2;
                    break;
                case 'L':
                    a = take(tokens, i, 2);
                    x = ox + a[0];
                    y = oy + a[1];
                    p.lineTo(x, y);
                    i += 2;
                    break;
                case 'H':
                    a = take(tokens, i, 1);
                    x = ox + a[0];
                    p.lineTo(x, y);
                    i += 1;
                    break;
                case 'V':
                    a = take(tokens, i, 1);
                    y = (rel ? y : 0) + a[0];
                    p.lineTo(x, y);
                    i += 1;
                    break;
                case 'C':
                    a = take(tokens, i, 6);
                    p.cubicTo(ox + a[0], oy + a[1], ox + a[2], oy + a[3], ox + a[4], oy + a[5]);
                    // The second control point is kept for a following S to reflect.
                    ctrlX = ox + a[2];
                    ctrlY = oy + a[3];
                    x = ox + a[4];
                    y = oy + a[5];
                    i += 6;
                    break;
                case 'S': {
                    a = take(tokens, i, 4);
                    // Only after a C or S is the last control point reflected about the current
                    // point; otherwise the first control point is the current point itself. For
                    // example, current (10,10) and last control (5,8) give (15,12).
                    boolean smooth = "CcSs".indexOf(prev) >= 0;
                    float c1x = smooth ? 2 * x - ctrlX : x, c1y = smooth ? 2 * y - ctrlY : y;
                    p.cubicTo(c1x, c1y, ox + a[0], oy + a[1], ox + a[2], oy + a[3]);
                    ctrlX = ox + a[0];
                    ctrlY = oy + a[1];
                    x = ox + a[2];
                    y = oy + a[3];
                    i += 4;
                    break;
                }
                case 'Q':
                    a = take(tokens, i, 4);
                    p.quadTo(ox + a[0], oy + a[1], ox + a[2], oy + a[3]);
                    ctrlX = ox + a[0];
                    ctrlY = oy + a[1];
                    x = ox + a[2];
                    y = oy + a[3];
                    i += 4;
                    break;
                case 'T': {
                    a = take(tokens, i, 2);
                    // Same rule for quadratics; the reflected point is stored, so a chain of T
                    // commands stays smooth.
                    boolean smooth = "QqTt".indexOf(prev) >= 0;
                    ctrlX = smooth ? 2 * x - ctrlX : x;
                    ctrlY = smooth ? 2 * y - ctrlY : y;
                    x = ox + a[0];
                    y = oy + a[1];
                    p.quadTo(ctrlX, ctrlY, x, y);
                    i += 2;
                    break;
                }
                case 'A':
                    // Seven numbers: the radii, the rotation, two flags and the end point; only
                    // the end point in a[5] and a[6] is used.
                    a = take(tokens, i, 7);
                    x = ox + a[5];
                    y = oy + a[6];
                    p.lineTo(x, y);
                    i += 7;
                    break;
                default:
                    i++;
                    break;
            }
            // prev records the command just run; after M it is already L or l, so an S or T
            // straight after a moveto does not reflect.
            prev = cmd;
        }
    }

    private static float[] take(List<String> tokens, int from, int count) {
        float[] out = new float[count];
        // Values past the end of the list stay 0, and a command letter in a number slot also reads
        // as 0.
        for (int k = 0; k < count && from + k < tokens.size(); k++) {
            String t = tokens.get(from + k);
            out[k] = Character.isLetter(t.charAt(0)) ? 0 : Float.parseFloat(t);
        }
        return out;
    }

    private static String attr(String attrs, String name) {
        // Matches name="…" or name='…' only at the start or after whitespace, so looking up x does
        // not hit rx.
        Matcher m = Pattern.compile("(?:^|\\s)" + name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(attrs);
        return m.find() ? m.group(1) : null;
    }

    private static float num(String attrs, String name) {
        String v = attr(attrs, name);
        if (v == null) {
            return 0;
        }
        Matcher m = NUMBER.matcher(v);
        // Takes the first number in the value, so units are dropped, e.g. width="50px" gives 50; a
        // value with no number gives 0.
        return m.find() ? Float.parseFloat(m.group()) : 0;
    }
}
