/*
 * Robolectric tests that check the generated R class against the app's packaged resources: every
 * id resolves to its own type and name, the manifest links the right label, icons and theme, and
 * values, files and theme attributes load as expected. All tests share one Application and its
 * Resources from Robolectric's runtime; only the theme test changes shared state, by switching the
 * app theme.
 */
package com.garvelor.neowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    // Each nested class of R (string, color, style and so on) is one resource type, so its simple
    // name must equal the type name the id resolves to.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so the reflective read needs no instance.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names with dots, such as a style named Theme.App.SplashScreen, appear in R with
        // underscores, so dots are swapped before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void appLoadsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.garvelor.neowifi", app.getPackageName());
    assertEquals(R.string.app_name, info.labelRes);
    // loadLabel resolves labelRes through the package manager, checking the label text as well as
    // the id.
    assertEquals("neowifi", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void valuesResolve() {
    assertEquals("neowifi", app.getString(R.string.app_name));
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", app.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", app.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // Colors compare as packed ARGB ints, with full alpha in the top byte.
    assertEquals(0xff023c69, app.getColor(R.color.colorPrimary));
    assertEquals(0xff011e35, app.getColor(R.color.colorPrimaryDark));
    assertEquals(0xffffffff, app.getColor(R.color.iconBackground));
    assertEquals(0xffffffff, app.getColor(R.color.splashscreen_background));
  }

  @Test
  public void filesOpen() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getDeclaredFields()) {
        // The field name is the failure message, so a drawable or mipmap that fails to load is
        // named.
        assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
      }
    }
    for (Field field : R.raw.class.getDeclaredFields()) {
      // Try-with-resources closes each stream; only opening is checked, not the contents.
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        assertNotNull(in);
      }
    }
  }

  @Test
  public void themesGiveTheirAttributes() {
    // obtainStyledAttributes reads from the current theme, so the theme must be set first.
    app.setTheme(R.style.AppTheme);
    TypedArray theme = app.obtainStyledAttributes(new int[] {
        android.R.attr.editTextBackground, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
    // Indexes follow the order of the attribute array, and the default 0 makes a missing attribute
    // fail.
    assertEquals(R.drawable.rn_edit_text_material, theme.getResourceId(0, 0));
    assertEquals(app.getColor(R.color.colorPrimary), theme.getColor(1, 0));
    assertEquals(app.getColor(R.color.colorPrimaryDark), theme.getColor(2, 0));
    app.setTheme(R.style.Theme_App_SplashScreen);
    theme = app.obtainStyledAttributes(new int[] {
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(app.getColor(R.color.splashscreen_background), theme.getColor(0, 0));
    assertEquals(R.drawable.splashscreen_logo, theme.getResourceId(1, 0));
  }
}
