/*
 * Serializable holder for one saved page's title, date and URL, so lists of them can be cached.
 */
package com.renrera.caifairbrowser.bean;

import java.io.Serializable;

public class BookMarkHistoryBean implements Serializable {
    public String title;
    public String date;

    public String url;
}
