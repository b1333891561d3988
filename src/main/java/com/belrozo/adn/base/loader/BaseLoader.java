package com.belrozo.adn.base.loader;

/**
 * Base of the per-category loaders that walk a category's ids.
 */
public abstract class BaseLoader {
}
