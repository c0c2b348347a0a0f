package eg.elm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eg.elm.conn.BaudRate;
import eg.elm.conn.PortIdentifier;
import eg.elm.memory.ElmSettingsMemory;
import eg.elm.obd.DataParameter;
import eg.elm.obd.DataValue;
import eg.elm.obd.ElmReadingPid;
import eg.elm.obd.ElmRequestTC;
import eg.elm.obd.ElmResponseTC;
import eg.elm.readings.ElmReadingsManager;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import stubs.elm.Elm327StandIn;

/** OBD through ElmCommunicator and jssc against the ELM327 stand-in on a socat pty linked to /dev/ttyUSB57 (root). */
class ElmCommunicatorTest {

    private static final Path PORT = Paths.get("/dev/ttyUSB57");

    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // Checks the condition every 50 ms and fails with the given text once 30 seconds have
        // passed.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
        }
    }

    private static ElmResponseTC codes(ElmCommunicator comm, ElmRequestTC request) throws InterruptedException {
        // The queue hands the reply from the communicator's callback over to the test thread. poll
        // returns null after 10 s, which the next assertion reports.
        BlockingQueue<ElmResponse> replies = new LinkedBlockingQueue<>();
        comm.addPrimaryRequest(request, replies::add);
        ElmResponse reply = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull(reply, "no reply to " + request);
        // The cast relies on a trouble-code request being answered with an ElmResponseTC.
        return (ElmResponseTC) reply;
    }

    @Test
    void connectsReadsAndClearsTroubleCodes() throws Exception {
        if (Files.isSymbolicLink(PORT) && !Files.exists(PORT)) {
            Files.delete(PORT); // left behind by a killed socat
        }
        // The test stops here rather than take over a device path that already exists.
        assertFalse(Files.exists(PORT), PORT + " is in use");
        Path car = Files.createTempDirectory("elm").resolve("standin");
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT, "pty,raw,echo=0,link=" + car)
                .inheritIO().start();
        ElmCommunicator comm = ElmCommunicator.getElmCommunicator();
        try {
            await(() -> Files.exists(PORT) && Files.exists(car), "socat");
            Thread standIn = new Thread(() -> {
                try {
                    new Elm327StandIn().serve(new FileInputStream(car.toFile()), new FileOutputStream(car.toFile()));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }, "elm-stand-in");
            standIn.setDaemon(true);
            standIn.start();

            // the user ticks RPM and speed for reading, as the OBD readings checkboxes do
            ElmReadingsManager.getElmReadingManager();
            ElmSettingsMemory settings = ElmCommunicator.getSettingsMemory();
            // The bit index is the parameter's ordinal minus one.
            settings.parameters1.setBit(DataParameter.ENGINE_RPM.ordinal() - 1, true, true);
            settings.parameters1.setBit(DataParameter.VEHICLE_SPEED.ordinal() - 1, true, true);

            PortIdentifier port = Arrays.stream(Connection.searchForPorts())
                    .filter(p -> p.getName().equals(PORT.toString())).findFirst().orElse(null);
            // The port must appear in jssc's own list under the link's exact name.
            assertNotNull(port, "jssc does not list " + PORT);
            comm.runConnect(port, BaudRate._38400);
            await(() -> comm.getConnectionStatus() == ElmCommunicatorStatus.OBD_CONNECTED, "OBD connection");
            assertTrue(port.isVerified());

            ElmReadingPid rpm = ElmReadingPid.getElmDataReading(DataParameter.ENGINE_RPM, DataValue.RPM);
            ElmReadingPid speed = ElmReadingPid.getElmDataReading(DataParameter.VEHICLE_SPEED, DataValue.SPEED);
            // equals compares boxed types, so RPM has to come back as a Double and speed as an
            // Integer for these checks to pass.
            await(() -> Double.valueOf(1726.0).equals(rpm.getValue()), "RPM 1726, have " + rpm.getValue());
            await(() -> Integer.valueOf(50).equals(speed.getValue()), "speed 50 km/h, have " + speed.getValue());

            ElmResponseTC stored = codes(comm, ElmRequestTC.getStoredTroubleCodesRequest());
            assertEquals(List.of("0301", "0171"), stored.getTroubleCodeList());
            // The stored-codes reply must also be marked complete, not only hold the two codes.
            assertTrue(stored.isResponseComplete());
            assertEquals(List.of("0420"), codes(comm, ElmRequestTC.getPendigTroubleCodesRequest()).getTroubleCodeList());

            codes(comm, ElmRequestTC.getResetTroubleCodesRequest()); // the confirmation behind "Erase command is sent."
            assertEquals(List.of(), codes(comm, ElmRequestTC.getStoredTroubleCodesRequest()).getTroubleCodeList());
            assertEquals(List.of(), codes(comm, ElmRequestTC.getPendigTroubleCodesRequest()).getTroubleCodeList());
        } finally {
            comm.runDisconnect();
            // Waiting for DISCONNECTED before destroying socat keeps the port from being pulled
            // away from an open connection.
            await(() -> comm.getConnectionStatus() == ElmCommunicatorStatus.DISCONNECTED, "disconnect");
            socat.destroy();
            socat.waitFor(5, TimeUnit.SECONDS);
            Files.deleteIfExists(PORT);
            Files.deleteIfExists(car);
            // The directory is deleted last because it can only be removed once it is empty.
            Files.deleteIfExists(car.getParent());
        }
    }
}
