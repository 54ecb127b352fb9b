package com.belritia.util;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import com.belritia.app.AppTestRunner;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CityListTest {
  /**
   * The city list the start screen downloads is parsed and saved as AppStart does, then found
   * again the way the screens look it up: by the located city's name, by id, and by a search.
   */
  @Test
  public void savedCityListIsFoundByLocatedCityIdAndSearch() {
    ArrayList<CityInfo> infos = new ArrayList<CityInfo>();
    JsonTools.getCityList("[{\"areaid\":76,\"areaname\":\"广州\"},{\"areaid\":1,\"areaname\":\"北京\"}]",
        new Handler(Looper.getMainLooper()), infos);
    CityDao dao = new CityDao(RuntimeEnvironment.getApplication());
    dao.add(infos);

    assertEquals(76, dao.getCity("广州市").getAreaid());
    assertEquals("北京", dao.getCityId("1").getAreaname());
    assertEquals("北京", dao.getList("B").get(0).getAreaname());
    assertEquals(2, dao.getAll().size());
  }
}
