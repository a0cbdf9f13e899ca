/*
 * Runs a live wallpaper that cycles through image files whose paths are stored in the "PATHS"
 * shared preferences, drawing one image per tick scaled to the surface. The engine constructor
 * loads the path list and the first bitmap, then posts a draw runnable on its Handler. Each draw
 * reads the interval from the default preferences, decodes the current image, scales it to the
 * width and height recorded by onSurfaceChanged, paints it, advances the index and reposts itself
 * after the chosen delay. The visibility and surface-destroyed callbacks start and stop that chain
 * through the shared visible flag and removeCallbacks.
 */
package com.cytazo.clocks.widgets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MyWallpaperService extends WallpaperService {

    /**
     * Index into arListFile of the image drawn on the next tick; it wraps to 0 after the last path
     * and is reset to 0 when a draw throws.
     */
    int image_id = 0;
    /**
     * Stored image paths; the engine constructor replaces this list with the one built by
     * loadArray.
     */
    public ArrayList<String> arListFile = new ArrayList<String>();
    public String imagepath;
    boolean flag;
    /**
     * Current frame bitmap, shared by the constructor, onSurfaceChanged and draw; draw recycles it
     * before decoding the next image.
     */
    Bitmap bitmap;

    @Override
    public Engine onCreateEngine() {

        return new MyWallpaperEngineOwn();
    }

    private class MyWallpaperEngineOwn extends android.service.wallpaper.WallpaperService.Engine {

        private final Paint paint = new Paint();
        /**
         * Posted to the handler to draw one frame; draw reposts it, so each frame schedules the
         * next.
         */
        private final Runnable drawRunner = new Runnable() {

            @Override
            public void run() {
                draw();
            }
        };
        /**
         * Created on the thread that builds the engine, so every draw runs on that thread.
         */
        private final Handler handler = new Handler();
        private boolean visible = true;
        private int maxNumber = 0,width,height;
        boolean	on_off = true;
        /**
         * Interval choices in seconds; the "wallpaper_changetime" preference is an index into this
         * array, so "0" gives 5 s and "7" gives 15*60 = 900 s.
         */
        int[] _time = {5,10,15,30,60,5*60,10*60,15*60};
        /**
         * time stays at 5 seconds until the first draw reads the preference.
         */
        int time_pref = 0,time=5;

        public MyWallpaperEngineOwn() {

            try{
                arListFile.clear();
                // loadArray assigns arListFile itself and also returns it.
                arListFile = loadArray();
                maxNumber = arListFile.size();
                Log.e("maxnumber", ""+maxNumber);

                // With no stored paths, get(0) throws, the catch shows a toast and no draw is
                // posted from here; onVisibilityChanged can still post one later.
                bitmap = BitmapFactory.decodeFile(arListFile.get(0));

                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(10f);

                // The first draw is posted rather than called, so it runs after the constructor
                // has returned.
                handler.post(drawRunner);
            }catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please select wallpaper..!!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Rebuilds the list from "Status_size" and the keys "Status_0" to "Status_{size-1}"; a
         * missing size gives an empty list, and a missing entry is added as an empty string.
         */
        public ArrayList<String> loadArray()
        {
            try {
                SharedPreferences mSharedPreference = getApplicationContext().getSharedPreferences("PATHS", MODE_PRIVATE);
                arListFile = new ArrayList<String>();

                int size = mSharedPreference.getInt("Status_size", 0);

                for (int i = 0; i < size; i++)
                {
                    String filePath = mSharedPreference.getString("Status_" + i, "");
                    arListFile.add(filePath);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Select Wallpaper first..!!", Toast.LENGTH_LONG).show();
            }
            return arListFile;
        }

        /**
         * Draws one frame and schedules the next. The loop repeats only after an OutOfMemoryError:
         * that catch decodes again with RGB_565 options, and the next pass locks a new canvas and
         * redraws using those options. Any other exception resets image_id to 0 and reposts after
         * the current interval.
         */
        private void draw() {
            try{
                maxNumber = arListFile.size();

                SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                BitmapFactory.Options options = null;

                // After an OutOfMemoryError the frame is attempted again with the options set there
                while (true) {
                    try {
                        c = holder.lockCanvas();
                        if (c != null) {

                            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(MyWallpaperService.this);
                            // The stored string is parsed as an index into _time; a non-numeric
                            // value throws and reaches the outer catch.
                            time_pref = Integer.parseInt(pre.getString("wallpaper_changetime", "0"));
                            on_off = pre.getBoolean("wallpaper_suffle_on_off",true);
                            // The preferences are reread on every frame, so a changed interval
                            // takes effect from the next tick.
                            time = _time[time_pref];
                        }
                        try{
                            if (bitmap != null) {

                                bitmap.recycle();
                                bitmap = null;
                                System.gc();
                            }
                            Log.i("arraylist size1", ""+maxNumber);
                            Bitmap bmp = BitmapFactory.decodeFile(arListFile.get(image_id), options);
                            bitmap = Bitmap.createScaledBitmap(bmp, width, height, false);

                            c.drawBitmap(bitmap, 0, 0, paint);

                            // With 3 paths, image_id goes 0, 1, 2 and then back to 0.
                            if ((image_id < (maxNumber - 1))) {
                                image_id++;
                            } else {
                                if (on_off) {
                                    image_id = 0;
                                } else {
                                    image_id = 0;
                                }
                            }

                            // All pending draws are removed before one new one is posted, so a
                            // post from onVisibilityChanged does not add a second chain.
                            handler.removeCallbacks(drawRunner);
                            if (visible) {
                                handler.postDelayed(drawRunner, time*1000);
                            }
                            // Leaves the retry loop; the finally block still unlocks and posts the
                            // canvas.
                            return;
                        }
                        catch(OutOfMemoryError e){
                            if (bitmap != null) {

                                bitmap.recycle();
                                bitmap = null;
                                System.gc();
                            }

                            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888,
                            // halving decode memory; an inSampleSize of 1 keeps full resolution.
                            options=new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inSampleSize = 1;
                            options.inPurgeable = true;
                            Log.i("arraylist size2", ""+maxNumber);
                            Bitmap bmp = BitmapFactory.decodeFile(arListFile.get(image_id),options);
                            bitmap = Bitmap.createScaledBitmap(bmp, width, height, false);
                        }

                    } finally {
                        // Runs on every exit from the try, including return and exceptions, so the
                        // surface lock is always released once taken.
                        if (c != null) {
                            holder.unlockCanvasAndPost(c);
                        }
                    }
                }
            }catch(Exception e){
                image_id = 0;
                if (visible) {
                    handler.postDelayed(drawRunner, time*1000);
                }
            }
        }

        /**
         * Records the surface size that draw scales to and rescales the current bitmap. If that
         * throws, for example while bitmap is still null, a runnable retries after 5000 ms and
         * re-enters this method on success; a failure in the retry shows a toast and opens Splash.
         */
        @Override
        public void onSurfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int newWidth, final int newHeight) {
            try{
                width = newWidth;
                height = newHeight;
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                super.onSurfaceChanged(surfaceHolder, format, newWidth, newHeight);
            }catch(Exception e){

                Handler hd = new Handler();
                hd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            width = newWidth;
                            height = newHeight;
                            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                            onSurfaceChanged(surfaceHolder, format, newWidth, newHeight);
                        }catch(Exception e){
                            Toast.makeText(getApplicationContext(), "Please Select Wallpaper first..!!", Toast.LENGTH_LONG).show();
                            Intent in = new Intent(MyWallpaperService.this,Splash.class);
                            // NEW_TASK is required because this startActivity call comes from a
                            // Service context, not an Activity.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                    }
                }, 5000);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Clearing visible stops draw from reposting, and removing callbacks drops any pending
            // frame.
            this.visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            try{
                this.visible = visible;
                // Posting on becoming visible restarts the chain; draw removes duplicate posts
                // before it reschedules.
                if (visible) {
                    handler.post(drawRunner);
                } else {
                    handler.removeCallbacks(drawRunner);
                }
            }catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Select Wallpaper first..!!", Toast.LENGTH_LONG).show();
            }
        }
    }


}
