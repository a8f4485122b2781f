/*
 * Opens the lens chosen by the newInstance argument in onResume, shows its preview on a
 * SurfaceView, and releases it in onPause. The preview can start only when both the camera and the
 * surface exist, so startPreview runs from onResume and from surfaceCreated. The shutter calls
 * takePicture, which writes the JPEG to a file named by the current time and restarts the preview;
 * the lens-switch button is forwarded to the host activity.
 */
package com.galnelor.zeroner_pro.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A camera preview (back or front lens) that takes pictures into Pictures/Zeroner. Its host gets
 * the lens-switch button through Contract.
 */
public class DemoCameraFragment2 extends Fragment implements SurfaceHolder.Callback {
    private static final String KEY_FRONT = "use_front_camera";
    /**
     * Open only between onResume and onPause; null at other times, or when no lens matched.
     */
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Set while a capture is under way, so a second shutter press is ignored until the picture is
     * saved.
     */
    private boolean taking;

    public interface Contract {
        boolean isSingleShotMode();

        void setSingleShotMode(boolean mode);

        void onLensTurnBtnClick(View view);
    }

    public static DemoCameraFragment2 newInstance(boolean useFrontCamera) {
        DemoCameraFragment2 fragment = new DemoCameraFragment2();
        Bundle args = new Bundle();
        args.putBoolean(KEY_FRONT, useFrontCamera);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        holder = ((SurfaceView) view.findViewById(R.id.camera_preview)).getHolder();
        holder.addCallback(this);
        view.findViewById(R.id.camera_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        // Switching lenses is left to the host, which must implement Contract or the cast in this
        // listener fails.
        view.findViewById(R.id.camera_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Contract) getActivity()).onLensTurnBtnClick(v);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean front = getArguments().getBoolean(KEY_FRONT);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera id whose facing matches the request, and the loop stops once a
        // camera is open. With no match, camera stays null and startPreview returns at once.
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                camera = Camera.open(id);
            }
        }
        startPreview();
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            // Releasing the camera here frees it for other apps; onResume opens it again.
            camera.release();
            camera = null;
        }
        // Cleared in case the capture callback never arrived, so takePicture is not blocked after
        // the fragment resumes.
        taking = false;
        super.onPause();
    }

    private void startPreview() {
        // Whichever of onResume and surfaceCreated runs second finds both the camera and the
        // surface ready, and starts the preview.
        if (camera == null || holder.getSurface() == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.e("camera", e.toString());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /** Whether the camera is open. */
    public boolean isCamera() {
        return camera != null;
    }

    /** Whether a picture is being taken. */
    public boolean isTakephotoFlag() {
        return taking;
    }

    public boolean isSingleShotProcessing() {
        return taking;
    }

    public void takeSimplePicture() {
        takePicture();
    }

    /** Takes a picture and saves it as Pictures/Zeroner/IMG_<time>.jpg. */
    public void takePicture() {
        if (camera == null || taking) return;
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zeroner");
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
                    out.write(data);
                } catch (IOException e) {
                    LogUtil.e("camera", e.toString());
                }
                // Cleared even when the write failed, so the next shot is allowed.
                taking = false;
                // The camera stops its preview after a capture, so the preview is restarted here.
                cam.startPreview();
            }
        });
    }

    public void lockToLandscape(boolean lock) {
        // UNSPECIFIED hands the choice of orientation back to the system.
        getActivity().setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
