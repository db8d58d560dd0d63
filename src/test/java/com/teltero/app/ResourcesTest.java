/*
 * Regenerates R.java under target by running aapt over the manifest and resources, then checks
 * that the output declares the application id as its package and holds every field of each class
 * nested in R with the same hex value.
 */
package com.teltero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class ResourcesTest {
  @Test
  public void aaptKeepsEveryIdOfR() throws Exception {
    Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
        "-S", "src/main/res", "-J", "target", "-F", "target/app.ap_").inheritIO().start();
    // A nonzero exit fails here, before reading a missing or stale R.java.
    assertEquals(0, aapt.waitFor());
    String built = Files.readString(Path.of("target/R.java"));
    assertTrue(built.contains("package " + BuildConfig.APPLICATION_ID + ";"));
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Integer.toHexString gives lowercase digits with no leading zeros, so a value of
        // 0x7f010000 becomes "7f010000".
        String id = field.getName() + "=0x" + Integer.toHexString(field.getInt(null)) + ";";
        // The leading space and trailing semicolon anchor the whole name and value, so app=0x1
        // cannot match inside my_app=0x10.
        assertTrue(type.getSimpleName() + "." + id, built.contains(" " + id));
      }
    }
  }
}
