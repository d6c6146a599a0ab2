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

    public static List<ExposureEntity> filterExposures(List<ExposureEntity> paramList1, List<ExposureEntity> paramList2)
    {
        try
        {
            LogUtil.log("ArrayListUtil==>getExposureFilter");
            if ((paramList2 == null) || (paramList2.size() == 0) || (paramList1 == null) || (paramList1.size() == 0))
            {
                return paramList2;
            }
            List<ExposureEntity> localList = new ArrayList<>();
            for (int i = 0; i < paramList2.size(); i++)
            {
                ExposureEntity localExposureEntity1 = paramList2.get(i);
                int j = 0;
                for (int k = 0; k < paramList1.size(); k++)
                {
                    ExposureEntity localExposureEntity2 = paramList1.get(k);
                    if ((localExposureEntity1 != null) && (localExposureEntity2 != null)
                            && CollectionUtil.isNotEmpty(localExposureEntity1.getLabel())
                            && CollectionUtil.isNotEmpty(localExposureEntity2.getLabel())
                            && localExposureEntity1.getLabel().equals(localExposureEntity2.getLabel())
                            && isValidItemId(localExposureEntity1.getItemid())
                            && isValidItemId(localExposureEntity2.getItemid())
                            && localExposureEntity1.getItemid().equals(localExposureEntity2.getItemid()))
                    {
                        j = 1;
                        break;
                    }
                }
                if (j == 0)
                    localList.add(localExposureEntity1);
            }
            return localList;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return paramList2;
    }

    private static boolean isAllZero(String paramString)
    {
        if (CollectionUtil.isNotEmpty(paramString))
        {
            String str = paramString.replace(".", "");
            for (int i = 0; i < str.length(); i++)
                if (str.charAt(i) != '0')
                    return false;
            return true;
        }
        return false;
    }

    private static boolean isValidItemId(String paramString)
    {
        return (paramString != null) && (!"".equals(paramString.trim())) && (!"null".equals(paramString.trim())) && (!isAllZero(paramString));
    }
}
