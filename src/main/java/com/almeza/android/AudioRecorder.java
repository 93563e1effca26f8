/*
 * Records mono AMR-NB audio from the microphone to a fixed record.amr file in the external cache
 * directory, using one static MediaRecorder. start checks the RECORD_AUDIO permission on Android
 * 6.0 and later before recording. stop ends the recording and returns the file path, or an empty
 * string when there is nothing to return.
 */
package com.almeza.android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.Log;

public final class AudioRecorder
{
    private static MediaRecorder mediaRecorder;

    public static boolean start()
    {
        Log.i("YSW AudioRecorder start", "sdk = " + android.os.Build.VERSION.SDK_INT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            Activity activity = ActivityManager.getActivity();
            int checkResult = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            Log.i("YSW AudioRecorder", "check permission = " + checkResult);

            if (checkResult != PackageManager.PERMISSION_GRANTED)
            {
                // When the permission is missing it is only requested (request code 0) and start
                // returns false; nothing here retries, so recording begins only on a later call to
                // start after the grant.
                activity.requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, 0);
            }
            else
            {
                return doStart();
            }
        }
        else
        {
            return doStart();
        }

        return false;
    }

    private static boolean doStart()
    {
        Log.i("YSW AudioRecorder", "dostart");
        // A second start while a recorder exists returns false and leaves the current recording
        // running.
        if (mediaRecorder == null)
        {
            try
            {
                String path = FileUtil.externalCacheDir();

                if (!FileUtil.isDirectoryExist(path))
                {
                    FileUtil.addDirectory(path);
                }

                // The directory string is joined straight to the file name, so it has to end with
                // a separator; any earlier recording at this path is deleted first.
                String fullPath = path + "record.amr";
                FileUtil.delFile(fullPath);

                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(fullPath);
                mediaRecorder.setAudioChannels(1);
                mediaRecorder.setAudioSamplingRate(8000);
                mediaRecorder.setAudioEncodingBitRate(64);
                mediaRecorder.prepare();
                mediaRecorder.start();
                return true;
            }
            catch (Exception e)
            {
                Log.e("YSW AudioRecorder", e.getMessage());
                // Release and clear on failure so the next start can build a fresh recorder.
                if (mediaRecorder != null)
                {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }
        }
        return false;
    }

    public static String stop()
    {
        Log.i("YSW AudioRecorder stop", "media = " + mediaRecorder);

        if (mediaRecorder != null)
        {
            try
            {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;

                return FileUtil.externalCacheDir() + "record.amr";
            }
            catch (Exception e)
            {
                Log.e("YSW stopAudioRecorder", e.getMessage());
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }

        return "";
    }
}
