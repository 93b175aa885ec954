// Stand-in for ActiveAndroid (not served by Maven Central), not the original library.
package com.activeandroid.annotation;

/**
 * Names the model classes of a module: fully qualified class names separated by commas.
 */
public interface InfoProvider {

    String getModels();
}
