/*
 * Lets the user check the title, URL and icon of a Tab's shortcut or web app before it is pinned
 * to the home screen. initViews wires up the toolbar and field watchers and hides the form with
 * setLoaded(false). It then asks the page for a web-app manifest when the browser client is
 * connected and a page exists; otherwise it fills the form from the Tab and loads an icon in a
 * task. onActivityResult turns a picked image into the preview and a 48-dp scaledIcon, cropping it
 * first when a crop activity exists. ShortcutHelper holds the static code that builds icons and
 * pins shortcuts.
 */
package com.fenvoro.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import unnamed.BackButtonListener;
import unnamed.BaseFragment;
import unnamed.BitmapUtils;
import unnamed.CustomIconClickListener;
import unnamed.FaviconRequest;
import unnamed.ShortcutPinner;
import unnamed.StringUtils;

public class AddShortcutFragment extends BaseFragment {

  public static final int DEFAULT_ERROR_CODE;
  /**
   * Null unless it is set elsewhere; addShortcut adds scope and orientation extras only when it is
   * given a non-null manifest.
   */
  public WebappManifestManager.Manifest manifest = null;
  /**
   * The icon chosen through onActivityResult, scaled to a square of ceil(48 * density) pixels.
   */
  public Bitmap scaledIcon;
  public final Tab tab;
  public final int mode;

  @BindView
  PuffinToolbar mToolbar;
  @BindView
  EditText mTitleText;
  @BindView
  EditText mUrlText;
  @BindView
  View mUrlTitle;
  @BindView
  ImageView mIcon;
  @BindView
  Button mCustomIconButton;
  @BindView
  ProgressBar mLoadingIcon;

  static {
    DEFAULT_ERROR_CODE = 0;
  }

  public static final class RequiredFieldWatcher implements TextWatcher {
    public final View view;

    public RequiredFieldWatcher(EditText view) {
      this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
      // Whitespace-only input counts as empty: for example, "  " trims to "" and gets the red
      // border. setBackground(null) removes any background, not only the border.
      if ("".equals(s.toString().trim())) {
        view.setBackgroundResource(R.drawable.rectangle_red_border);
      } else {
        view.setBackground(null);
      }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }

  public AddShortcutFragment(Tab tab, int mode) {
    this.tab = tab;
    this.mode = mode;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_add_shortcut;
  }

  @Override
  public final void initViews() {
    // Mode 2 titles the screen as adding a web app; every other mode uses the shortcut title.
    if (mode == 2) {
      mToolbar.setTitle(requireContext().getResources().getString(R.string.add_web_app));
    } else {
      mToolbar.setTitle(requireContext().getResources()
        .getString(R.string.add_shortcut));
    }

    mTitleText.addTextChangedListener(new RequiredFieldWatcher(mTitleText));
    mUrlText.addTextChangedListener(new RequiredFieldWatcher(mUrlText));
    mToolbar.setBackButton(new BackButtonListener(this));
    mToolbar.setRightButton(new ShortcutSaveListener(this));
    mCustomIconButton.setOnClickListener(new CustomIconClickListener(this));

    // Hides the form and disables saving; it stays that way until setLoaded(true) is called.
    setLoaded(false);

    PuffinPage page = this.tab.puffinPage;
    // The manifest request needs both a live server connection and a page; otherwise the form is
    // filled from the Tab at once.
    if (BrowserClient.sInstance.isConnectedToServer() && page != null) {
      WebappManifestManager.requestManifest(page, new ShortcutManifestCallback(this));
    } else {
      populateFromTab();
    }

  }

  public final void populateFromTab() {
    mUrlText.setText(tab.getUrl());
    mTitleText.setText(tab.getTitle());
    MultiResultCallback iconCallback = new MultiResultCallback(0, this);
    // The task takes the same inputs as ShortcutHelper.getShortcutIcon (URL, preview bitmap and
    // title) and hands its result to iconCallback.
    new ShortcutIconTask(getContext(), tab.shortcutUrl,
      tab.previewBitmap, tab.getTitle(), iconCallback).execute();
  }

  public final void setLoaded(boolean loaded) {
    if (!loaded) {
      // The text fields go INVISIBLE so they keep their layout space, while the icon and its
      // button go GONE in favour of the progress spinner.
      mTitleText.setVisibility(View.INVISIBLE);
      mUrlText.setVisibility(View.INVISIBLE);
      mToolbar.setRightButtonEnabled(false);

      mIcon.setVisibility(View.GONE);
      mCustomIconButton.setVisibility(View.GONE);
      mLoadingIcon.setVisibility(View.VISIBLE);
    } else {
      mTitleText.setVisibility(View.VISIBLE);
      mUrlText.setVisibility(View.VISIBLE);
      mToolbar.setRightButtonEnabled(true);

      mIcon.setVisibility(View.VISIBLE);
      mCustomIconButton.setVisibility(View.VISIBLE);
      mLoadingIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 1 with result -1 (RESULT_OK) is a picked image; request 2 is the result of the crop
    // started below.
    if (requestCode == 1 && resultCode == -1) {
      Uri originalUri = data.getData();
      if (originalUri != null) {
        Context context = getContext();
        Intent i = new Intent("com.android.camera.action.CROP");
        // The crop activity can read and write the URI.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.setDataAndType(data.getData(), "image/*");
        // Crops only when some activity resolves the crop intent; otherwise the picked image is
        // decoded here.
        if (!context.getPackageManager().queryIntentActivities(i, 0).isEmpty()) {
          try {
            i.setData(data.getData());
            i.putExtra("crop", "true");
            i.putExtra("aspectX", 1);
            i.putExtra("aspectY", 1);
            // Asks for a square crop the size of the icon view, in pixels.
            i.putExtra("outputX", mIcon.getWidth());
            i.putExtra("outputY", mIcon.getHeight());
            boolean returnData = false;
            // With return-data false, the crop writes its image to the output file instead of
            // returning it in the result intent.
            i.putExtra("return-data", returnData);
            // The temp file goes in external cache; if it cannot be created, the IOException is
            // swallowed and no crop is started.
            File resultFile = File.createTempFile("shortcut_icon", ".png", context.getExternalCacheDir());
            i.putExtra("output", Uri.fromFile(resultFile));
            int CODE_CROPPED_IMAGE = 2;
            startActivityForResult(i, CODE_CROPPED_IMAGE);
          } catch (IOException ignore) {
          }
        } else {
          // no crop activity available: decode the picked image directly
          int width = mIcon.getWidth();
          int height = mIcon.getHeight();
          // Non-content URIs are skipped here instead of being decoded.
          if (!"content".equals(originalUri.getScheme())) {
            return;
          }
          BitmapFactory.Options options = new BitmapFactory.Options();
          // The first pass reads only the image bounds, so calculateInSampleSize can pick a
          // reduction for the icon view's width and height before any pixels are decoded.
          options.inJustDecodeBounds = true;
          Bitmap bmp = null;
          try {
            try (InputStream stream = context.getContentResolver().openInputStream(originalUri)) {
              BitmapFactory.decodeStream(stream, null, options);
            }
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            // A second stream is opened because the bounds pass consumed the first one.
            try (InputStream stream = context.getContentResolver().openInputStream(originalUri)) {
              bmp = BitmapFactory.decodeStream(stream, null, options);
            }
          } catch (IOException ignore) {
          }
          if (bmp != null) {
            mIcon.setImageBitmap(bmp);
            // The shortcut icon side is 48 dp rounded up; for example, density 2.75 gives 132 px.
            // The full bitmap stays in the preview.
            int size = (int) Math.ceil(48.0F * requireContext().getResources().getDisplayMetrics().density);
            Bitmap b = Bitmap.createScaledBitmap(bmp, size, size, true);
            // Falls back to the unscaled bitmap if scaling returned null.
            scaledIcon = b != null ? b : bmp;
          }
        }
      }
    } else if (requestCode == 2 && resultCode == -1) {
      Uri croppedUri = data.getData();
      if (croppedUri != null) {
        // Decodes the returned URI's path as a file; nothing changes if decoding fails.
        Bitmap bmp = BitmapFactory.decodeFile(croppedUri.getPath());
        if (bmp != null) {
          File TEMP_IMAGE_FILENAME = new File(croppedUri.getPath());
          // The crop file is deleted only after it has decoded into a bitmap; a file that fails to
          // decode is left in place.
          if (TEMP_IMAGE_FILENAME.exists()) {
            //noinspection ResultOfMethodCallIgnored
            TEMP_IMAGE_FILENAME.delete();
          }
          mIcon.setImageBitmap(bmp);
          int size = (int) Math.ceil(48.0F * requireContext().getResources().getDisplayMetrics().density);
          Bitmap b = Bitmap.createScaledBitmap(bmp, size, size, true);
          scaledIcon = b != null ? b : bmp;
        }
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onRelease() {
  }

  public static final class ShortcutHelper {

    /**
     * Tries these in order: a favicon fetched for url (skipped when url is null), then the preview
     * bitmap, then a drawn letter tile. For example, at density 2 the tile bitmap is 96 px square
     * and the tile itself 72 px, drawn at dipToPixels(6) from the top and left.
     */
    public static Bitmap getShortcutIcon(Context context, String url, Bitmap previewIcon, String title) {
      if (url != null) {
        int size = (int) Math.ceil(48.0F * context.getResources().getDisplayMetrics().density);
        Bitmap faviconIcon = fetchFavicon(size, context, url);
        if (faviconIcon != null) {
          return faviconIcon;
        }
      }

      Bitmap icon = previewIcon;
      if (previewIcon == null) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float size = 48.0F * metrics.density;
        int width = (int) Math.ceil(size);
        float radius = LemonUtilities.dipToPixels(6);
        icon = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        drawLetterIcon(context, title, new Canvas(icon), metrics.density * 36.0F, radius, radius);
      }

      return icon;
    }

    public static Bitmap makeWebAppIcon(Context context, Bitmap urlIcon, String title) {
      // decodeResource returns an immutable bitmap, so it is copied as mutable ARGB_8888 before a
      // Canvas draws on it.
      Bitmap bg = (BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_add_to_home_screen)).copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(bg);
      float size = 18.0F * context.getResources().getDisplayMetrics().density;
      float left = LemonUtilities.dipToPixels(15);
      float top = LemonUtilities.dipToPixels(10);
      if (urlIcon != null) {
        Rect src = null;
        // A null source rect draws the whole icon, scaled into an 18-dp square placed at
        // dipToPixels(15), dipToPixels(10).
        RectF dst = new RectF(left, top, left + size, top + size);
        Paint paint = new Paint();
        canvas.drawBitmap(urlIcon, src, dst, paint);
      } else {
        drawLetterIcon(context, title, canvas, size, left, top);
      }

      return bg;
    }

    public static void addShortcut(Context context, Uri uri, String title, Bitmap icon, WebappManifestManager.Manifest manifest) {
      // The launch intent opens uri in LemonActivity and carries the title, plus the icon as
      // Base64 PNG text.
      Intent li = new Intent(context, LemonActivity.class);
      li.setAction("android.intent.action.VIEW");
      li.setData(uri);
      li.putExtra("name", title);
      ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument of 0 has no effect.
      icon.compress(Bitmap.CompressFormat.PNG, 0, iconStream);
      li.putExtra("icon", Base64.encodeToString(iconStream.toByteArray(), Base64.DEFAULT));
      if (manifest != null) {
        if (manifest.scopeUrl != null) {
          li.putExtra("scopeUri", manifest.scopeUrl.toString());
        }

        // Manifest orientation codes 7 or 1 map to force_orientation 1, and codes 6 or 3 map to 2;
        // any other code adds no extra.
        if (manifest.orientation == 7 || manifest.orientation == 1) {
          li.putExtra("force_orientation", 1);
        } else if (manifest.orientation == 6 || manifest.orientation == 3) {
          li.putExtra("force_orientation", 2);
        }
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The id comes from the current time in milliseconds, so adds made in different
        // milliseconds get distinct ids.
        String id = "pinShortcut_" + System.currentTimeMillis();
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id).setIntent(li).setShortLabel(title).setIcon(Icon.createWithBitmap(icon));
        if (LemonUtilities.isPlus()) {
          PersistableBundle extras = new PersistableBundle();
          extras.putBoolean("com.fenvoro.internal.intent.extra.DISABLE_BADGE", true);
          extras.putBoolean("com.fenvoro.internal.intent.extra.REQUEST_SHORTCUT_SKIP_CONFIRM", true);
          extras.putBoolean("com.fenvoro.internal.intent.extra.REMOVE_DYNAMIC_SHORTCUT", true);
          builder.setExtras(extras);
        }

        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        ShortcutPinner.pin(manager, builder.build());
      } else {
        // Before Android O, this uses the launcher's install broadcast with duplicate set to false
        // and then brings up the home screen.
        Intent si = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        si.putExtra("android.intent.extra.shortcut.INTENT", li);
        si.putExtra("android.intent.extra.shortcut.NAME", title);
        si.putExtra("android.intent.extra.shortcut.ICON", icon);
        si.putExtra("duplicate", false);
        context.sendBroadcast(si);
        Intent i = new Intent("android.intent.action.MAIN");
        i.addCategory("android.intent.category.HOME");
        i.setFlags(268435456);
        context.startActivity(i);
      }

    }

    public static void drawLetterIcon(Context context, String name, Canvas canvas, float size, float left, float top) {
      String letter;
      // Takes the first UTF-16 char of name, or of the untitled string when name is empty.
      if (!StringUtils.isEmpty(name)) {
        letter = name.substring(0, 1);
      } else {
        letter = context.getString(R.string.untitled).substring(0, 1);
      }

      float radius = LemonUtilities.dipToPixels(1);
      Paint backgroundPaint = new Paint();
      backgroundPaint.setStyle(Paint.Style.FILL);
      backgroundPaint.setColor(LemonUtilities.getColorCompat(R.color.puffin_default_url));
      canvas.drawRoundRect(new RectF(left, top, left + size, top + size), radius, radius, backgroundPaint);
      Paint mTextPaint = new Paint();
      mTextPaint.setColor(Color.WHITE);
      mTextPaint.setAntiAlias(true);
      mTextPaint.setTextSize(LemonUtilities.getDimensionPixels(R.dimen.shortcutText));
      mTextPaint.setTextAlign(Paint.Align.CENTER);
      Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
      float textHeight = fontMetrics.bottom - fontMetrics.top;
      // This is the baseline that centres the text box vertically: for example, size 72 with
      // metrics top -30 and bottom 8 gives a height of 38 and a baseline of top + 17 + 30 = top +
      // 47.
      float centeredVerticalTextOrigin = top + (size - textHeight) / 2.0F + Math.abs(fontMetrics.top);
      // Align.CENTER makes x the middle of the text, so this puts the letter at the tile's
      // horizontal centre.
      float centeredHorizontalTextOrigin = left + size / 2.0F;
      canvas.drawText(letter, centeredHorizontalTextOrigin, centeredVerticalTextOrigin, mTextPaint);
    }

    public static Bitmap fetchFavicon(int targetSize, Context context, String url) {
      BrowserClient client = BrowserClient.sInstance;
      if (client == null) {
        return null;
      } else {
        Bitmap icon = null;
        File cacheDir = context.getCacheDir();
        ShortcutHelper.IconResult result = new ShortcutHelper.IconResult();

        try {
          File tempFile = File.createTempFile("shortcut_icon", ".png", cacheDir);
          // Waits with no timeout on the latch given to FaviconRequest; result is read only after
          // the latch reaches zero.
          CountDownLatch countDownLatch = new CountDownLatch(1);
          BrowserClient.sInstance.requestFavicon(url, tempFile, new FaviconRequest(result, countDownLatch));
          countDownLatch.await();
          // Only status 0 is decoded; the downloaded file at result.path is decoded at targetSize
          // and then deleted.
          if (result.status == 0) {
            File file = new File(result.path);
            if (file.exists()) {
              icon = BitmapUtils.decodeScaledFile(targetSize, targetSize, file.getPath());
              //noinspection ResultOfMethodCallIgnored
              file.delete();
            }
          }
        } catch (IOException ignore) {
        } catch (InterruptedException ignore) {
        } catch (Exception ignore) {
        }

        // Returns null on any exception, on a non-zero status or when the file is missing.
        return icon;
      }
    }

    /**
     * Written by FaviconRequest and read after the latch wait.
     */
    public static final class IconResult {
      public int status;
      public String path;
    }
  }
}
