/*
 * Offers a firmware update for the band. On create it shows the stored firmware version and queues
 * a DownloadUpgradeTask for the user's id. The task's reply text is posted to the main thread,
 * where show parses it as FirmwareDownCode JSON and keeps the data in firmware. The download
 * button then calls download, which copies the image on a new thread into
 * files/firmware/<version>.bin. finishDownload then, on the main thread, records the device
 * address and version in ZeronerApplication, queues the band's update command and opens the
 * success screen. download and finishDownload both read the firmware that show stored.
 */
package com.galnelor.zeroner_pro.activity.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.activity.BaseActivity2;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.FirmwareDownCode;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.zeroner_pro.task.v3_task.DownloadUpgradeTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Firmware update: the band's version, the newest one the server offers, and its download. A
 * downloaded image is kept in the app's files and the band is told to take it.
 */
public class NewHardwareUpdateActivity1 extends BaseActivity2 {
    /**
     * Bound to the main looper, so the task callback and the download thread both change views
     * through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView latest;
    private TextView download;
    /**
     * Set only when a reply parses with retCode 0 and data present; it stays null until then.
     */
    private FirmwareDownCode.Data firmware;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        setLeftBackTo();
        setTitleText(R.string.firmware_title);
        String current = V3_userConfig.getInstance(this).getLastFwVersion();
        ((TextView) findViewById(R.id.firmware_current)).setText(getString(R.string.firmware_current, current == null ? "-" : current));
        latest = findViewById(R.id.firmware_latest);
        download = findViewById(R.id.firmware_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        DownloadUpgradeTask task = new DownloadUpgradeTask(String.valueOf(UserConfig.getInstance().getNewUID()));
        task.setCallBack(new DownloadUpgradeTask.Callback() {
            @Override
            public void sendMessage(final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(text);
                    }
                });
            }
        });
        BackgroundThreadManager_upOrdown.getInstance().addTask(task);
    }

    private void show(String text) {
        FirmwareDownCode code = null;
        // Malformed JSON is caught and treated like an empty reply, as are a nonzero retCode and
        // missing data; all three show firmware_no_info.
        try {
            code = new Gson().fromJson(text, FirmwareDownCode.class);
        } catch (JsonSyntaxException e) {
            code = null;
        }
        if (code == null || code.getRetCode() != 0 || code.getData() == null) {
            latest.setText(R.string.firmware_no_info);
            return;
        }
        firmware = code.getData();
        // This tests only for equality, so a stored "1.2" against a served "1.3" picks
        // firmware_new, and identical strings pick firmware_latest.
        boolean newer = !firmware.getVersion().equals(V3_userConfig.getInstance(this).getLastFwVersion());
        latest.setText(getString(newer ? R.string.firmware_new : R.string.firmware_latest, firmware.getVersion(), firmware.getDescription()));
        // The button is shown only when the versions differ and the band is connected; otherwise
        // it is removed from the layout.
        download.setVisibility(newer && WristBandDevice.isConnected() ? View.VISIBLE : View.GONE);
    }

    /** Fetches the image into files/firmware/<version>.bin, then hands over to the band. */
    private void download() {
        // The button is disabled for the duration of the download. finishDownload re-enables it on
        // either outcome, so it cannot start twice at once.
        download.setEnabled(false);
        latest.setText(R.string.firmware_downloading);
        // The file name is the version, so downloading the same version again overwrites the
        // earlier file.
        final File file = new File(new File(getFilesDir(), "firmware"), firmware.getVersion() + ".bin");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                // The result of mkdirs is not checked; if the folder is missing, opening the
                // FileOutputStream throws an IOException, which is caught.
                file.getParentFile().mkdirs();
                // Try-with-resources closes the file, stream and response in reverse order. A null
                // body or a malformed link raises a RuntimeException, which lands in the same
                // catch.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(firmware.getDownload_link()).build()).execute();
                     InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    // Success is judged by the HTTP status after copying, so an error status still
                    // writes its body to the file but reports failure.
                    ok = response.isSuccessful();
                } catch (IOException | RuntimeException e) {
                    ok = false;
                }
                final boolean done = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishDownload(done);
                    }
                });
            }
        }).start();
    }

    private void finishDownload(boolean ok) {
        download.setEnabled(true);
        if (!ok) {
            latest.setText(R.string.firmware_download_failed);
            return;
        }
        // Both static fields are set before the update command is queued.
        ZeronerApplication.updateDevMac = UserConfig.getInstance().getDerviceAddress();
        ZeronerApplication.upgrade_fw_version = firmware.getVersion();
        NewAgreementBackgroundThreadManager.getInstance().addWriteData(this, WristBandDevice.getInstance().updateDevice());
        UI.startHardwareUpdateSuccessActivity(this);
    }
}
