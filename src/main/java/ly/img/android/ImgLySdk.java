package ly.img.android;

import android.app.Application;
import android.content.res.Resources;

/**
 * The library's start: the app hands in its Application from its own Application.onCreate().
 */
public class ImgLySdk {

    private static Application application;

    public static void init(Application application) {
        ImgLySdk.application = application;
    }

    public static Resources getAppResource() {
        return application.getResources();
    }
}
