/*
 * Removes from a list of exposures those already present in a reported list, so only new entries
 * remain. filterExposures compares each exposure against every reported entry by label and item
 * id. isValidItemId and isAllZero reject blank, "null" or all-zero ids before any comparison, so
 * such entries are never treated as duplicates.
 */
package com.syrora.utils;

import com.syrora.entity.ExposureEntity;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 曝光过滤器
 */
public class ExposureListUtil
{

    public static List<ExposureEntity> filterExposures(List<ExposureEntity> reported, List<ExposureEntity> exposures)
    {
        try
        {
            LogUtil.log("ArrayListUtil==>getExposureFilter");
            // With nothing to filter or nothing reported, the input list itself is returned,
            // including when it is null.
            if ((exposures == null) || (exposures.size() == 0) || (reported == null) || (reported.size() == 0))
            {
                return exposures;
            }
            // Builds a new list in the original order. Null exposures are kept because they cannot
            // match.
            List<ExposureEntity> fresh = new ArrayList<>();
            for (int i = 0; i < exposures.size(); i++)
            {
                ExposureEntity exposure = exposures.get(i);
                // Set to 1 on the first reported entry with the same non-empty label and the same
                // valid item id.
                int matched = 0;
                for (int k = 0; k < reported.size(); k++)
                {
                    ExposureEntity reportedExposure = reported.get(k);
                    // If either side has an invalid id the pair never matches. For example, item
                    // id "0.0" on both sides with equal labels still keeps the exposure.
                    if ((exposure != null) && (reportedExposure != null)
                            && CollectionUtil.isNotEmpty(exposure.getLabel())
                            && CollectionUtil.isNotEmpty(reportedExposure.getLabel())
                            && exposure.getLabel().equals(reportedExposure.getLabel())
                            && isValidItemId(exposure.getItemid())
                            && isValidItemId(reportedExposure.getItemid())
                            && exposure.getItemid().equals(reportedExposure.getItemid()))
                    {
                        matched = 1;
                        break;
                    }
                }
                if (matched == 0)
                    fresh.add(exposure);
            }
            return fresh;
        }
        catch (Exception e)
        {
            // Any exception falls back to returning the unfiltered input.
            e.printStackTrace();
        }
        return exposures;
    }

    private static boolean isAllZero(String itemId)
    {
        if (CollectionUtil.isNotEmpty(itemId))
        {
            // Dots are stripped first, so "0.00" becomes "00" and counts as all zero, while "0.10"
            // does not.
            String digits = itemId.replace(".", "");
            for (int i = 0; i < digits.length(); i++)
                if (digits.charAt(i) != '0')
                    return false;
            return true;
        }
        return false;
    }

    private static boolean isValidItemId(String itemId)
    {
        // Trims before the blank and "null" checks, so "  null " is invalid, but the all-zero
        // check runs on the untrimmed id.
        return (itemId != null) && (!"".equals(itemId.trim())) && (!"null".equals(itemId.trim())) && (!isAllZero(itemId));
    }
}
