package m1.touch.cloud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void demoUserSeesPanelsWithStatusAndExpiry() {
        assertNotNull(login("demo", "demo1234"));
        Host.pump(500);
        java.util.List<String> t = Host.texts();
        assertTrue(t.toString(), t.contains("Home") && t.contains("Office") && t.contains("Cabin"));
        assertTrue(t.toString(), t.contains("Service Status: Service Expired"));
    }
}
