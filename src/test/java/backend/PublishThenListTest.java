package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belritia.httputil.HttpUtil;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A demand published through the app's HttpUtil shows up in the category/area list. */
@RunWith(com.belritia.app.AppTestRunner.class)
public class PublishThenListTest {
  @Before
  public void start() throws Exception {
    Backend.startAsProxy();
  }

  @After
  public void stop() {
    Backend.stop();
  }

  private static JSONObject post(String... pairs) throws Exception {
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    for (int i = 0; i < pairs.length; i += 2) {
      names.add(pairs[i]);
      values.add(pairs[i + 1]);
    }
    return new JSONObject(HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values));
  }

  @Test
  public void publishedDemandIsListedUnderItsCategoryAndCity() throws Exception {
    JSONObject added = post("action", "addxuqiu", "userid", "1002", "catid", "6012", "areaid", "13",
        "title", "采购打印纸20箱", "price", "300", "back", "json");
    assertEquals(0, added.getInt("code"));

    JSONArray list = post("action", "getxuqiu", "siteid", "6", "catid", "601", "areaid", "2",
        "key", "打印纸", "page", "1", "pagesize", "20", "back", "json").getJSONArray("data");
    assertEquals(1, list.length());
    assertEquals("采购打印纸20箱", list.getJSONObject(0).getString("title"));
    assertEquals("文具耗材", list.getJSONObject(0).getString("catname"));

    JSONObject missing = post("action", "addxuqiu", "catid", "6012", "back", "json");
    assertTrue(missing.getInt("code") != 0 && missing.getString("msg").length() > 0);
  }
}
