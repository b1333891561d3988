package com.belrozo.adn.base.model;

/**
 * A vendor's pledge setting; no field is read yet.
 */
public class PledgeEntry {
}
