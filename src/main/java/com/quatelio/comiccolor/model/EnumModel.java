/*
 * The three choices an information row can open; a model carries one in enumModel.
 */
package com.quatelio.comiccolor.model;

/**
 * What a tap on an information row opens: the rating page, an app's page or the developer's apps.
 */
public enum EnumModel {
    RATE, APP, OTHER
}
