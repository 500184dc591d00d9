/*
 * Static factory that hands out one of three AttributeSetter implementations: class-loader based,
 * reflection without caching, or reflection with cached method lookups.
 */
package ahc.generic;

import ahc.generic.classloader.ClassLoaderAttributeSetter;

public class AttributeSetterFactory {

  public static AttributeSetter createClassLoaderSetter() {
    return new ClassLoaderAttributeSetter();
  }

  public static AttributeSetter createNonCachingReflectionSetter() {
    return new NonCachingSetter();
  }

  public static AttributeSetter createCachingReflectionSetter() {
    return new CachingSetter();
  }
}
