package com.oblatia.framework.ui.webview.template;

/**
 * One H5 tool template of the template config, known by its name (its mywtb_name); two items with
 * the same name are the same template.
 */
public class TemplateItem {
    public String name;

    public TemplateItem() {
    }

    public TemplateItem(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TemplateItem)) {
            return false;
        }
        String other = ((TemplateItem) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
