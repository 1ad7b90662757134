/*
 * Hosts an Egret runtime in a full-screen activity and starts the game only after the game SDK
 * reports a successful init. onCreate builds the runtime and hands it, with this activity, to
 * SDKHandler. The init success callback then runs startGame, which sets the runtime config,
 * registers page interfaces and lets SDKHandler.startLauncher load the page and install its root
 * layout. A splash image sits over that layout until the page calls closeLoadingView. Lifecycle,
 * result, permission and touch callbacks are also passed to the SDK's activity lifecycle object,
 * and the back key enters the SDK's exit flow.
 */
package com.welvitro.tbc311552;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsadex.gamesdk.core.open.NorsaDexSdk;
import com.norsadex.gamesdk.core.open.listener.NorsaDexCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Hosts the Egret runtime and forwards each lifecycle and input callback to the NorsaDex SDK. The
 * game starts only after SDK init succeeds.
 */
public class MainActivity extends Activity {

    /**
     * Created in onCreate before anything else uses it, so onPause and onResume can call it
     * directly.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Public because SDKHandler.startLauncher assigns it the runtime's root layout; it is null
     * until then, so showLoadingView and hideLoadingView must not run earlier.
     */
    public FrameLayout frameLayout;
    private ImageView imageView;

    /**
     * 根据下载链接生成对应的文件目录
     */
    private static String getFileDirByUrl(String downloadUrl) {
        String url_dir = downloadUrl.substring(0, downloadUrl.lastIndexOf('/') + 1);
        // Only the first :// becomes a slash, giving scheme/host:8080/dir/ in the example.
        url_dir = url_dir.replaceFirst("://", "/");
        // Every remaining colon, such as a port separator, becomes #0A, giving
        // scheme/host#0A8080/dir/.
        url_dir = url_dir.replace(":", "#0A");
        return url_dir;
    }

    /**
     * 获取预加载模式下载的游戏文件所在的目录
     */

    public String getPreloadDir(){
        // Fixed storage root plus the directory derived from the game URL; this URL must stay
        // equal to the one SDKHandler.startLauncher loads, or showLoadingView looks for the splash
        // in another folder.
        return "/sdcard/egretGame/c311/"+
                getFileDirByUrl("https://cdn.game.example/publish/c311/index.html?pf=NorsaDexSdk&pfid=552&lzGameId=552");
    }

    /**
     * 隐藏加载界面
     */
    private void hideLoadingView() {
        frameLayout.removeView(imageView);
    }

    /**
     * H5接口
     * 设置通信接口
     */
    private void setExternalInterfaces() {
        /**
         * 关闭加载界面
         */
        nativeAndroid.setExternalInterface("closeLoadingView", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                hideLoadingView();
            }
        });

        // The five interfaces whose names start with @ only print their message to standard
        // output.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                System.out.println("Demogame OnState"+"："+message);
            }
        });
        nativeAndroid.setExternalInterface("@egretGameStarted", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                System.out.println("Demogame EgretGameStarted"+"："+message);
            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                System.out.println("Demogame OnError"+"："+message);
            }
        });
        nativeAndroid.setExternalInterface("@egretCustomGameStarted", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                System.out.println("Demogame EgretCustomGameStarted"+"："+message);
            }
        });
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                System.out.println("Demogame OnJSError"+"："+message);
            }
        });
    }

    /**
     * Runs only from the SDK init success callback in onCreate; the config fields are set and the
     * interfaces registered before startLauncher calls initialize.
     */
    private void startGame() {
        // 是否显示FPS。
        nativeAndroid.config.showFPS = false;
        // 显示FPS的log输出间隔(单位秒)。
        nativeAndroid.config.fpsLogTime = 30;
        // 是否禁用原生渲染。
        nativeAndroid.config.disableNativeRender = true;
        // 在初始化时是否清除缓存。
        nativeAndroid.config.clearCache = false;
        // 加载超时时间，0为不启用
        nativeAndroid.config.loadingTimeout = 0;

        setExternalInterfaces();
        SDKHandler.getInstance().startLauncher();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The SDK sees each touch first; its return value is ignored and the normal dispatch
        // result is returned.
        NorsaDexSdk.getInstance().getActivityLifecycle().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NorsaDexSdk.getInstance().getActivityLifecycle().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NorsaDexSdk.getInstance().getActivityLifecycle().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NorsaDexSdk.getInstance().getActivityLifecycle().onCreate(this, savedInstanceState);

        // requestWindowFeature must come before setContentView, which only happens later in
        // startLauncher.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky mode needs API 19; older versions keep only the full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        nativeAndroid = new EgretNativeAndroid(this);
        // Stored at once, before SDK init, because the init failure reply goes out through
        // sendToJs, and startLauncher reads the activity and runtime stored here.
        SDKHandler.getInstance().setNativeLauncher(this, nativeAndroid);

        // sdk init
        NorsaDexSdk.getInstance().getSdk().sdkInit(this, new NorsaDexCallback<String>() {
            // On failure startGame never runs, so the runtime is not initialized and no game
            // layout is set; the switchAccount message is still sent through SDKHandler.
            @Override
            public void onFail(int code, String msg) {
                // callback switchAccount
                Map<String, Object> backJs = new HashMap<>();
                backJs.put("os", "android");
                backJs.put("callType", "switchAccount");
                backJs.put("sdkcode", 0);
                SDKHandler.getInstance().sendToJs(backJs);
            }

            @Override
            public void onSuccess(String result) {
                // 初始化成功后start启动游戏
                startGame();
            }
        });
    }

    @Override
    protected void onDestroy() {
        NorsaDexSdk.getInstance().getActivityLifecycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the SDK exit flow; returning true without calling super
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKHandler.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NorsaDexSdk.getInstance().getActivityLifecycle().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        NorsaDexSdk.getInstance().getActivityLifecycle().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NorsaDexSdk.getInstance().getActivityLifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NorsaDexSdk.getInstance().getActivityLifecycle().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        NorsaDexSdk.getInstance().getActivityLifecycle().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NorsaDexSdk.getInstance().getActivityLifecycle().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NorsaDexSdk.getInstance().getActivityLifecycle().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NorsaDexSdk.getInstance().getActivityLifecycle().onStop();
    }

    /**
     * 显示加载图片
     */
    public void showLoadingView() {

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // Looks the splash drawable up by name at run time; it shows until the delayed task below
        // may replace it.
        imageView.setImageResource(getResources().getIdentifier("splash", "drawable", getPackageName()));

        frameLayout.addView(imageView);

        // After one second, prefer a splash image in the preload directory, fall back to the one
        // packed in assets, and keep the placeholder if neither decodes; decodeFile returns null
        // for a missing file, which triggers the fallback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(getPreloadDir() + "resource/splashScreen.jpg");
                if (bitmap == null) {
                    // try-with-resources closes the asset stream; an open or decode failure is
                    // printed and leaves bitmap null.
                    try (InputStream in = getResources().getAssets().open("game/resource/splashScreen.jpg")) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, 1000);

    }

}
