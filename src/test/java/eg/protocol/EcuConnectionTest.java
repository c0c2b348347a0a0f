package eg.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.Const;
import eco2.memory.Memory;
import eg.protocol.layers.RsJsscLayer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import stubs.ecu.EcuStandIn;

/** Connect to the ECU stand-in over TCP the way the program does (EgProtocol, ConnectManager, ReadManager, Memory). */
class EcuConnectionTest {

    /** MainSoftConst.PRODUCT_IDS, the default (europegas) brand. */
    private static final int[] PRODUCT_IDS = {0x0103, 0x0303};

    private EcuStandIn ecu;
    private String port;

    /** One program-side connection: its memories and managers. */
    private static class Program {
        final EgProtocol egp = new EgProtocol(Const.BANDRATE, 200, 1, null, new RsJsscLayer());
        final Memory mem;
        final ConnectManager cm;
        final ReadManager rm;
        final CountDownLatch readEnd = new CountDownLatch(1);
        /**
         * Counted down by the wrong-id listener when the ECU reports a product id outside
         * PRODUCT_IDS.
         */
        final CountDownLatch wrongId = new CountDownLatch(1);

        Program() {
            egp.setBlockSize(64);
            mem = new Memory(egp);
            cm = new ConnectManager(egp, null, mem.config.prodId, PRODUCT_IDS, mem.config.compId, Const.COMPATIBILITY_NR, null, null);
            cm.setSocketTimeout(2000);
            cm.addWrongIdListener((expect, got) -> wrongId.countDown());
            rm = new ReadManager(cm);
            rm.addConnectRead(mem.config.memory);
            // The config and settings memories are read right after connecting; the end listener
            // then releases readEnd.
            rm.addConnectRead(mem.settings.memory);
            rm.addConnectEndListener(e -> readEnd.countDown());
        }

        boolean connect(String port) throws InterruptedException {
            cm.connect(port);
            // Returns false if the connect reads have not finished within 20 s.
            return readEnd.await(20, TimeUnit.SECONDS);
        }
    }

    private void start(int prodId) throws Exception {
        ecu = new EcuStandIn(prodId, 41, 0x1014, true);
        port = "127.0.0.1:" + ecu.start(0);
    }

    @AfterEach
    void stop() throws Exception {
        ecu.stop();
    }

    @Test
    void connectsAndReadsConfig() throws Exception {
        start(0x0103);
        Program p = new Program();
        assertTrue(p.connect(port));
        assertTrue(p.cm.getConnectState());
        // The product id is read back little-endian from the config memory.
        assertEquals(0x0103, p.mem.config.prodId.getLittleInt());
        assertArrayEquals(new byte[]{0x07, (byte) 0xE8, 0x30, 0x39}, p.mem.config.serialNumber.getData());
        p.cm.disconnect();
    }

    @Test
    void settingWrittenIsReadBackOnAFreshConnection() throws Exception {
        start(0x0103);
        Program p = new Program();
        assertTrue(p.connect(port));
        assertEquals(100, p.mem.settings.workGasPress.getInt());
        p.mem.settings.workGasPress.setInt(123, true);
        assertTrue(p.mem.settings.workGasPress.write(0, true, true));
        p.cm.disconnect();

        Program q = new Program();
        assertTrue(q.connect(port));
        assertEquals(123, q.mem.settings.workGasPress.getInt());
        q.cm.disconnect();
    }

    @Test
    void unknownProductIdIsRefused() throws Exception {
        // 0x0203 is not in PRODUCT_IDS, so the connection must be refused.
        start(0x0203);
        Program p = new Program();
        p.cm.connect(port);
        assertTrue(p.wrongId.await(10, TimeUnit.SECONDS));
        assertFalse(p.cm.getConnectState());
        // A count still at 1 means the connect reads never ran.
        assertEquals(1, p.readEnd.getCount());
        p.cm.disconnect();
    }
}
