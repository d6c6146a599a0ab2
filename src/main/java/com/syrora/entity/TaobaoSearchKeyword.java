package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Taobao's keyword suggestions: result holds [word, count] pairs, magic the extra words per
 * keyword.
 */
@Keep
public class TaobaoSearchKeyword implements Serializable {

    private static final long serialVersionUID = -3327372960052453519L;

    private List<List<String>> result;
    private List<Subsection> magic;

    public List<List<String>> getResult() {
        return result;
    }

    public void setResult(List<List<String>> result) {
        this.result = result;
    }

    public List<Subsection> getMagic() {
        return magic;
    }

    public void setMagic(List<Subsection> magic) {
        this.magic = magic;
    }
}
