/*
 * Parses the province XML asset straight from the source tree with SAX and walks provinces, cities
 * and districts, failing when a city has no district, a district's zipcode is no integer, or 北京's
 * 东城区 is missing.
 */
package com.belritia.view;

import static org.junit.Assert.assertTrue;

import com.fenbetec.select.CityModel;
import com.fenbetec.select.DistrictModel;
import com.fenbetec.select.ProvinceModel;
import com.fenbetec.select.XmlParserHandler;
import java.io.FileInputStream;
import java.io.InputStream;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;

public class ProvinceDataTest {
  /**
   * completionData opens assets/province_data.xml, lists 北京's districts in the location wheel
   * and sends the chosen district's zipcode as the numeric areaid.
   */
  @Test
  public void everyDistrictCarriesANumericAreaId() throws Exception {
    XmlParserHandler handler = new XmlParserHandler();
    // The path is relative to the working directory, so the test must run from the module root.
    try (InputStream in = new FileInputStream("src/main/assets/province_data.xml")) {
      SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
    }
    boolean dongcheng = false;
    for (ProvinceModel p : handler.getDataList()) {
      for (CityModel c : p.getCityList()) {
        assertTrue(c.getName(), !c.getDistrictList().isEmpty());
        for (DistrictModel d : c.getDistrictList()) {
          // The result is discarded; the call is kept so that a zipcode that is no integer throws
          // and fails the test.
          Integer.valueOf(d.getZipcode());
          dongcheng |= p.getName().equals("北京") && d.getName().equals("东城区");
        }
      }
    }
    assertTrue(dongcheng);
  }
}
