/*
 * Lazily created singleton that forwards each A/B-test query to the IABTest implementation
 * resolved through the default ProtocolInterpreter. Each call resolves the implementation again
 * and keeps no cached results. If the lookup or the call throws, the error is printed and a
 * fallback is returned: null for the two string getters, "" for getTcpAndExp and 0 for getTcpExp.
 */
package com.oblatia.framework.abtest;

import com.oblatia.framework.summer.IABTest;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ABTestProvider implements IABTest {
    public static ABTestProvider instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ABTestProvider getInstance() {
        if (instance == null) {
            instance = new ABTestProvider();
        }
        return instance;
    }

    @Override
    public String getExp() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getIsol() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getIsol();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTcpAndExp() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getTcpAndExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getTcpExp() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getTcpExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
