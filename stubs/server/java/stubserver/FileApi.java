package stubserver;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Stand-in server for the app's backend: the image buckets. api_upload_image keeps the image sent
 * ({"bucket","name","image": Base64}) under a new key, which it returns; GET /bucket/key gives the
 * object back. The seed's pictures (keys ending .png in a bucket of ossBuckets) that nobody
 * uploaded are plain placeholders: one solid colour each, told apart by their key.
 */
final class FileApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_upload_image", FileApi::upload);
    }

    static Object upload(Call call) {
        String bucket = call.str("bucket"), name = String.valueOf(call.str("name"));
        byte[] image;
        try {
            image = Base64.getDecoder().decode(String.valueOf(call.str("image")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (bucket == null || bucket.isEmpty() || image.length == 0) {
            throw new Call.Fail(1006, "图片上传失败");
        }
        String key = "upload/" + UUID.randomUUID().toString().replace("-", "")
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        call.store.objects.put(bucket + "/" + key, image);
        return key;
    }

    /** The object at "bucket/key"; null when there is none. */
    static byte[] object(Store store, String path) {
        byte[] uploaded = store.objects.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        int slash = path.indexOf('/');
        if (slash < 0 || !path.endsWith(".png")) {
            return null;
        }
        for (JsonElement bucket : store.list("ossBuckets")) {
            if (bucket.getAsJsonObject().get("name").getAsString().equals(path.substring(0, slash))) {
                return placeholder(path.substring(slash + 1));
            }
        }
        return null;
    }

    private static byte[] placeholder(String key) {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((key.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
