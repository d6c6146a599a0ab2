package com.oblatia.framework.ui.cache.model;

import java.io.Serializable;

/**
 * A static web resource to cache: the URL pattern it serves (reg), the resource's address (src),
 * its version, the code-push key and whether it is fetched ahead of use.
 */
public class StaticResourceModel implements Serializable {
    public String reg;
    public String src;
    public String version;
    public String codepush;
    public boolean prefetch;
}
