// Stand-in for the app's server: makes its media at start with Debian's ffmpeg (one run for all
// files): per video a thumbnail png, a preview mp4 and a template zip, per song an mp3.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    static final String FFMPEG = "/usr/bin/ffmpeg";

    private Media() {
    }

    /** The template's name: its zip is <slug>.zip and holds the single folder <slug>/. */
    static String slug(Map<?, ?> video) {
        return "template" + video.get("id");
    }

    @SuppressWarnings("unchecked")
    static void generate(Map<String, Object> data, Path filesDir, Path workDir) throws IOException, InterruptedException {
        for (String dir : new String[]{"thumbs", "videos", "templates", "sounds"}) {
            Files.createDirectories(filesDir.resolve(dir));
        }
        List<String> inputs = new ArrayList<>();
        List<String> outputs = new ArrayList<>();
        int input = 0;
        for (Object o : (List<Object>) data.get("videos")) {
            Map<String, Object> video = (Map<String, Object>) o;
            String slug = slug(video);
            Path templateDir = Files.createDirectories(workDir.resolve(slug));
            int[] ratio = ratio(video);
            // The longer side is 64 pixels, both sides even.
            int max = Math.max(ratio[0], ratio[1]);
            int w = even(64 * ratio[0] / max);
            int h = even(64 * ratio[1] / max);
            String size = w + "x" + h;
            inputs.addAll(Arrays.asList(
                    "-f", "lavfi", "-i", "color=c=" + video.get("color") + ":s=" + size + ":d=1:r=10",
                    "-f", "lavfi", "-i", "testsrc2=s=" + size + ":d=1:r=10",
                    // frame.png: a transparent picture in a 2 pixel white border.
                    "-f", "lavfi", "-i", "color=c=black@0.0:s=" + (w - 4) + "x" + (h - 4) + ":d=1,format=rgba,"
                            + "pad=" + w + ":" + h + ":2:2:color=white@0.8"));
            outputs.addAll(Arrays.asList(
                    "-map", input + ":v", "-frames:v", "1", filesDir.resolve("thumbs/" + slug + ".png").toString(),
                    "-map", input + ":v", "-frames:v", "1", templateDir.resolve("img1.png").toString(),
                    "-map", (input + 1) + ":v", "-frames:v", "1", templateDir.resolve("img2.png").toString(),
                    "-map", (input + 2) + ":v", "-frames:v", "1", templateDir.resolve("frame.png").toString(),
                    "-map", (input + 1) + ":v", "-c:v", "libx264", "-preset", "ultrafast", "-threads", "1",
                    "-pix_fmt", "yuv420p", filesDir.resolve("videos/" + slug + ".mp4").toString()));
            input += 3;
        }
        for (Object c : (List<Object>) data.get("sounds")) {
            for (Object s : (List<Object>) ((Map<String, Object>) c).get("sounds")) {
                Map<String, Object> song = (Map<String, Object>) s;
                inputs.addAll(Arrays.asList("-f", "lavfi", "-i",
                        "sine=frequency=" + song.get("frequency") + ":duration=" + song.get("seconds")));
                outputs.addAll(Arrays.asList("-map", input + ":a", "-c:a", "libmp3lame", "-b:a", "64k",
                        filesDir.resolve("sounds/" + song.get("fileName") + ".mp3").toString()));
                input++;
            }
        }
        List<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-v", "error", "-y"));
        command.addAll(inputs);
        command.addAll(outputs);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed: " + log);
        }

        for (Object o : (List<Object>) data.get("videos")) {
            Map<String, Object> video = (Map<String, Object>) o;
            String slug = slug(video);
            Path templateDir = workDir.resolve(slug);
            Files.writeString(templateDir.resolve("python.json"), pythonJson(ratio(video)));
            Files.copy(filesDir.resolve("videos/" + slug + ".mp4"), templateDir.resolve("output.mp4"));
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(filesDir.resolve("templates/" + slug + ".zip")))) {
                zip.putNextEntry(new ZipEntry(slug + "/"));
                zip.closeEntry();
                for (String name : new String[]{"python.json", "img1.png", "img2.png", "frame.png", "output.mp4"}) {
                    zip.putNextEntry(new ZipEntry(slug + "/" + name));
                    Files.copy(templateDir.resolve(name), zip);
                    zip.closeEntry();
                }
            }
        }
    }

    /**
     * The export recipe PreviewActivity.buildFfmpegCommand reads. Inputs in its order: 0 and 1 the
     * two images (each shown 2 s), 2 the static frame.png, 3 the app's watermark (4 an extra audio
     * input, used by "i" and "o" only). The output is w:h scaled to 180 pixels wide.
     */
    static String pythonJson(int[] ratio) {
        int w = 180;
        int h = even(180 * ratio[1] / ratio[0]);
        String fit = "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease,pad=" + w + ":" + h
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,{pythonf}=t=in:st=0:d=0.5";
        String filter = "[0:v]" + fit + "[a];[1:v]" + fit + "[b];[a][b]concat=n=2:v=1:a=0[c];"
                + "[2:v]scale=" + w + ":" + h + "[f];[c][f]{pythono}[d];"
                + "[3:v]scale=" + w / 4 + ":-1[w];[d][w]{pythono}=W-w-4:H-h-4,format=yuv420p[v]";
        List<Object> images = new ArrayList<>();
        for (String name : new String[]{"img1.png", "img2.png"}) {
            images.add(Json.object("name", name, "w", ratio[0], "h", ratio[1],
                    "prefix", List.of("-loop", "1", "-t", "2", "-i"), "postfix", List.of()));
        }
        return Json.write(Json.object(
                "images", images,
                "static_inputs", List.of(Json.object("name", "frame.png", "prefix", List.of("-i"), "postfix", List.of())),
                "e", List.of("-y"),
                "m", List.of(),
                "r", List.of("-{pythoncomplex}", filter, "-map", "[v]"),
                "i", List.of("-{pythoncomplex}", filter, "-map", "[v]", "-map", "4:a"),
                "g", List.of("-c:v", "libx264", "-preset", "ultrafast"),
                "c", List.of("-crf", "28", "-r", "25"),
                "o", List.of("-shortest"),
                "s", List.of("-movflags", "+faststart"))) + "\n";
    }

    /** The video's width:height in lowest terms, e.g. 720 x 1280 gives 9:16. */
    private static int[] ratio(Map<?, ?> video) {
        int w = ((Number) video.get("width")).intValue();
        int h = ((Number) video.get("height")).intValue();
        int a = w;
        int b = h;
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return new int[]{w / a, h / a};
    }

    private static int even(int n) {
        return n / 2 * 2;
    }
}
