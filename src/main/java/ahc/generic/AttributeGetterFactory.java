/*
 * Static factory that hands out one of three AttributeGetter implementations: class-loader based,
 * reflection without caching, or reflection with cached getter chains.
 */
package ahc.generic;

import ahc.generic.classloader.ClassLoaderAttributeGetter;

public class AttributeGetterFactory {

  public static AttributeGetter createClassLoaderGetter() {
    return new ClassLoaderAttributeGetter();
  }

  public static AttributeGetter createNonCachingReflectionGetter() {
    return new NonCachingGetter();
  }

  public static AttributeGetter createCachingReflectionGetter() {
    return new CachingGetter();
  }

}
