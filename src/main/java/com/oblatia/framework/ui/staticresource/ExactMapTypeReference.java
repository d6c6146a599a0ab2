/*
 * Subclasses fastjson TypeReference to fix the parse target HashMap<String, StaticResourceModel>,
 * and keeps the controller passed in.
 */
package com.oblatia.framework.ui.staticresource;

import com.alibaba.fastjson.TypeReference;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;

import java.util.HashMap;

class ExactMapTypeReference extends TypeReference<HashMap<String, StaticResourceModel>> {

    final StaticResourceController controller;

    ExactMapTypeReference(StaticResourceController controller) {

        this.controller = controller;
    }
}
