/*
 * STAND-IN, not part of the program: a plain stand-in for the gas ECU (EG protocol) and its TAP module.
 * A TCP server on a loopback port (one client at a time) that frames with the program's own TransportLayer and
 * SecurityLayer and answers READ/WRITE on memory images laid out by the program's own Memory/MemoryTap classes,
 * with the values of an idling engine on gas. Commands written to the command words are carried out as far as
 * a device visibly would; the bootloader words at 0x03100000 (and 0x04100000) take a firmware update.
 * Engine stopped (--engineOff 1, RPM 0): opening the solenoid valves (CMD 40) brings the gas pressure to the
 * working pressure, where it holds (a tight system); each gas-injector firing (CMD 41-48) lowers it by 10 kPa.
 * A finished load test (CMD 21-23) leaves in its testMap a curve of a simple engine from the start to the stop
 * RPM trigger. The fuel level reads 150 (of 255); the stored error has the freeze frame of an idling engine.
 * An address outside every image gets no answer. Serial run: socat links a pty to /dev/ttyUSB<N> (see README).
 *   java -cp target/eco2software.jar stubs.ecu.EcuStandIn [port] [--prodId 0x0103] [--compId 41]
 *        [--ecuVersion 0x1014] [--tap 1] [--engineOff 0]
 * ecuVersion bits 15..12 give the ECU type (0x3xxx, 0x6xxx = Basico), bit 4 OBD, bits 3..0 the cylinders.
 */
package stubs.ecu;

import eco2.Const;
import eco2.memory.Memory;
import eco2.modules.tap.MemoryTap;
import eg.protocol.EgProtocol;
import eg.protocol.VmMemory;
import eg.protocol.VmVariable;
import eg.protocol.layers.AbstractStreamLayer;
import eg.protocol.layers.InterfaceVirtual;
import eg.protocol.layers.SecurityLayer;
import eg.protocol.layers.TransportLayer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EcuStandIn {

    /** Layout only: the Mem* classes need an InterfaceVirtual, but nothing of the stand-in goes through it. */
    static final InterfaceVirtual NO_WIRE = (InterfaceVirtual) Proxy.newProxyInstance(
            InterfaceVirtual.class.getClassLoader(), new Class<?>[]{InterfaceVirtual.class},
            (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null);

    public final Memory mem;
    public final MemoryTap tap;
    private final TreeMap<Integer, VmMemory> areas = new TreeMap<>();
    private final Boot[] boots;
    private final byte[] defSettings, defObdSettings, defTapSettings;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ecu-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    /** Engine stopped (RPM 0), as the actuator tests need; set by a test or by --engineOff 1. */
    public volatile boolean engineOff;
    private ServerSocket server;
    private Socket client;

    public EcuStandIn(int prodId, int compId, int ecuVersion, boolean withTap) {
        EgProtocol egp = new EgProtocol(Const.BANDRATE, 0, 0, NO_WIRE);
        mem = new Memory(egp);
        tap = withTap ? new MemoryTap(egp) : null;
        for (int i = 0; i < egp.getMemoryQty(); i++) add(egp.getMemory(i));
        boots = withTap ? new Boot[]{new Boot(0x03100000), new Boot(0x04100000)} : new Boot[]{new Boot(0x03100000)};

        set(mem.config.prodId, prodId);
        set(mem.config.compId, compId);
        set(mem.config.ecuVersion, ecuVersion);
        set(mem.config.firmwareVersion, 0x0105);                       // "1.05"
        mem.config.serialNumber.setData(new byte[]{0x07, (byte) 0xE8, 0x30, 0x39}, false);   // 2024-12345
        set(mem.config.eepromKey, Const.ECO2_EEPROM_KEY);
        set(mem.config.firmFeatures, ~(1L << Const.BitFeatures.injOrderSequence));   // as the program's offline default
        set(mem.config.allWorkingTime, 1234567);
        set(mem.config.gasWorkingTime, 987654);
        set(mem.config.gasStartMax, 1000);
        mem.config.errors.setByte(3, 0, false);                        // one past gas-pressure error
        mem.config.freezeFrames[0].setData(ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN)   // and its moment:
                .putInt(1234500).putInt(754000)                        // working time [min], ECU on [ms]
                .putShort((short) 30).putShort((short) 65).putShort((short) 110).putShort((short) 33)   // C, C, kPa, kPa
                .putShort((short) 45).putShort((short) 0).putShort((short) 400).putShort((short) 300)   // lambda [0.01 V], times [0.01 ms]
                .putShort((short) 1390).putShort((short) 800).array(), false);                          // 13.90 V, 800 rpm
        set(mem.settings.cylNumbers, ecuVersion & 0x0F);
        set(mem.settings.workGasPress, 100);
        set(mem.settings.startTestRpmTrigger, 2000);
        set(mem.settings.stopTestRpmTrigger, 6500);
        fill(mem.settings.multiplier, 100);
        fill(mem.settings.multiplierRef, 100);
        fill(mem.scan.multiplierSimulate, 100);
        set(mem.obdSettings.ecuAddress[0], 0x7E0);
        set(mem.obdSettings.ecuPids[0], -1);
        set(mem.obdSettings.parameters, -1);
        set(mem.obdSettings.protocol, 6);
        set(mem.obdSettings.bitSettings, 1);                           // OBD connection on
        set(mem.obdReadings.bitReadings, 0b111);                      // initialised, DTC present, transmission OK
        set(mem.obdReadings.storedCount, 1);
        set(mem.obdReadings.storedErrors[0], 0x7101);                 // P0171 (bytes 01 71)
        set(mem.obdReadings.systemStatus, 0x02);                      // closed loop
        set(mem.obdReadings.load, 22);
        set(mem.obdReadings.coolantTemp, 90);
        set(mem.obdReadings.map, 33);
        set(mem.obdReadings.timAdvance, 80);
        set(mem.obdReadings.airTemp, 30);
        set(mem.obdReadings.maf, 320);
        set(mem.obdReadings.oxb1s1, 450);
        set(mem.readings.mode, 6);                                     // idling on gas
        set(mem.readings.tempReducer, 65);
        set(mem.readings.tempGas, 30);
        set(mem.readings.pressGas, 110);
        set(mem.readings.pressMap, 33);
        set(mem.readings.voltage, 1390);
        set(mem.readings.engineLoad, 22);
        set(mem.readings.gasLevel, 150);
        mem.readings.errors.setByte(0x80 | 3, 0, false);              // stored, see config.errors
        mem.readings.conditions1.setBit(13, true, false);
        if (tap != null) {
            set(tap.tapConfig.devId, 0x10);
            set(tap.tapConfig.compNr, 6);
            set(tap.tapConfig.version, 0x010203);                      // "1.2.3"
            tap.tapConfig.chipNumber.setData(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, false);
            set(tap.tapSettings.mesRpmMin, 700);
            set(tap.tapSettings.mesRpmMax, 4000);
            set(tap.tapReadings.state, 0b1011);                        // on, ok, gas
            set(tap.tapReadings.scanState, 100);
        }
        defSettings = image(mem.settings.memory);
        defObdSettings = image(mem.obdSettings.memory);
        defTapSettings = tap == null ? null : image(tap.tapSettings.memory);
        timer.scheduleAtFixedRate(() -> act(this::idle), 0, 200, TimeUnit.MILLISECONDS);
    }

    // ---- images -------------------------------------------------------------------------------------------

    private VmMemory add(VmMemory m) {
        if (m.getVarHeaderSize() != null) {
            set(m.getVarHeaderVer(), 1);
            set(m.getVarHeaderSize(), m.getSize());
        }
        areas.put(m.getAddress(), m);
        return m;
    }

    private static void set(VmVariable v, long value) {
        v.setLong(value, false);
    }

    private static void fill(VmVariable v, int value) {
        byte[] b = new byte[v.getSize()];
        Arrays.fill(b, (byte) value);
        v.setData(b, false);
    }

    private static byte[] image(VmMemory m) {
        return m.getData(m.getAddress(), m.getSize());
    }

    private static void restore(VmMemory m, byte[] image, int from) {
        m.setData(m.getAddress() + from, Arrays.copyOfRange(image, from, image.length), false);
    }

    /** Answer to one request, or null for none. */
    synchronized byte[] handle(byte[] rq) {
        if (rq.length < 7 || (rq[0] != 0x24 && rq[0] != 0x3A)) return null;
        int adr = (rq[2] & 0xFF) | (rq[3] & 0xFF) << 8 | (rq[4] & 0xFF) << 16 | (rq[5] & 0xFF) << 24;
        int len = rq[6] & 0xFF;
        Map.Entry<Integer, VmMemory> e = areas.floorEntry(adr);
        if (e == null || adr >= e.getKey() + e.getValue().getSize()) return null;    // no such memory here
        VmMemory m = e.getValue();
        byte[] r;
        if (rq[0] == 0x24) {
            r = Arrays.copyOf(rq, 7 + len);                            // bytes past the structure read as 0
            byte[] d = m.getData(adr, len);
            System.arraycopy(d, 0, r, 7, d.length);
        } else {
            r = Arrays.copyOf(rq, 7);
            int n = m.setData(adr, Arrays.copyOfRange(rq, 7, 7 + Math.min(len, rq.length - 7)), false);
            r[6] = (byte) n;
            written(adr, n);
        }
        r[0] = (byte) ~rq[0];
        return r;
    }

    private static boolean hit(VmVariable v, int adr, int n) {
        return v != null && v.getAddress() >= adr && v.getAddress() < adr + n;
    }

    private void written(int adr, int n) {
        if (hit(mem.cmd.command, adr, n)) ecuCommand(mem.cmd.command.getByte(0) & 0xFF);
        if (hit(mem.obdCmd.command, adr, n)) obdCommand(mem.obdCmd.command.getByte(0) & 0xFF);
        if (tap != null && hit(tap.tapCmd.cmd, adr, n)) tapCommand(tap.tapCmd.cmd.getLittleInt());
        for (Boot b : boots) b.written(adr, n);
    }

    // ---- behaviour ----------------------------------------------------------------------------------------

    private void act(Runnable r) {
        synchronized (this) {
            r.run();
        }
    }

    private void later(int ms, Runnable r) {
        timer.schedule(() -> act(r), ms, TimeUnit.MILLISECONDS);
    }

    /** Bit on for a while, then off (the program waits for it to fall). */
    private void pulse(VmVariable v, int bit, int ms) {
        v.setBit(bit, true, false);
        later(ms, () -> v.setBit(bit, false, false));
    }

    /** A job with progress 0..100 over 3 s: state bit 0 while running, then its result and the finish bits. */
    private void progress(VmVariable state, VmVariable progress, int finish, Runnable result) {
        set(state, 1);
        set(progress, 0);
        for (int i = 1; i <= 10; i++) {
            int p = i * 10;
            later(p * 30, () -> {
                if (!state.getBit(0)) return;                          // cancelled
                set(progress, p);
                if (p == 100) {
                    result.run();
                    set(state, finish);
                }
            });
        }
    }

    /** Live readings of an idling 4-cylinder engine. */
    private void idle() {
        int cyl = mem.config.ecuVersion.getLittleInt() & 0x0F;
        boolean gas = mem.readings.mode.getLittleInt() == 6;
        int rpm = engineOff ? 0 : 790 + random.nextInt(21);
        set(mem.readings.rpm, rpm);
        set(mem.obdReadings.rpm, rpm);
        set(mem.readings.lambda1, random.nextBoolean() ? 15 : 75);
        set(mem.obdReadings.stft1, random.nextInt(41) - 20);
        for (int i = 0; i < 8; i++) {
            set(mem.readings.petrolTime[i], i < cyl ? 300 + random.nextInt(11) : 0);
            set(mem.readings.gasTime[i], i < cyl && gas ? 400 + random.nextInt(11) : 0);
        }
        if (tap != null) set(tap.tapReadings.rpm, rpm);
    }

    private void ecuCommand(int c) {
        System.out.println("ecu: command " + c);
        switch (c) {
            case 1: case 14: set(mem.readings.mode, 0); break;                       // petrol
            case 2: case 3: set(mem.readings.mode, 6); break;                        // gas; auto: warm, so gas
            case 16: case 32: set(mem.readings.mode, mem.readings.mode.getLittleInt() == 6 ? 0 : 6); break;
            case 4: eraseMap(mem.maps.petrolPoints, mem.maps.petrolMap, mem.maps.petrolMapTime, mem.maps.petrolMapPress); break;
            case 5: eraseMap(mem.maps.gasPoints, mem.maps.gasMap, mem.maps.gasMapTime, mem.maps.gasMapPress); break;
            case 6: restore(mem.settings.memory, defSettings, 4); restore(mem.obdSettings.memory, defObdSettings, 4); break;
            case 34: {                                                               // LPG/CNG defaults, fuel kept
                boolean cng = mem.settings.bitSettings1.getBit(14);
                restore(mem.settings.memory, defSettings, 4);
                mem.settings.bitSettings1.setBit(14, cng, false);
                break;
            }
            case 7:
                mem.config.errors.clear(false);
                mem.readings.errors.clear(false);
                for (VmVariable f : mem.config.freezeFrames) f.clear(false);
                mem.readings.conditions1.setBit(13, false, false);
                break;
            case 8: set(mem.config.maxTemp1, 0); set(mem.config.maxTemp2, 0); break;
            case 15: set(mem.config.gasStartCounter, 0); break;
            case 18: set(mem.config.filterWorkingTime, 0); break;
            case 19: set(mem.config.injectorWorkingTimeS, 0); set(mem.config.injectorCycles, 0); break;
            case 9: progress(mem.readings.calBitState, mem.readings.calProgress, 1 << 8, () -> { }); break;   // autocalibration
            case 10: set(mem.readings.calBitState, 0); break;
            case 13: pulse(mem.readings.rpmBitState, Const.BitRpmState.on, 2000); break;   // RPM autodetection, OK
            case 25: case 49: pulse(mem.readings.rpmBitState, Const.BitRpmState.calcInjOrderOn, 2000); break;   // injection order
            case 17: {                                                               // scan: 4 cylinders pulsing
                byte[] b = new byte[2000];
                for (int i = 0; i < b.length; i++) b[i] = (byte) (i / 50 % 2 == 0 ? 0x0F : 0);
                mem.scan.buff.setData(b, false);
                set(mem.scan.pointer, 2000);
                break;
            }
            case 21: case 22: case 23: {
                VmVariable map = c == 21 ? mem.maps.testMap1 : c == 22 ? mem.maps.testMap2 : mem.maps.testMap3;
                progress(mem.readings.testStatus, mem.readings.testProgress, 1 << (c - 20), () -> loadCurve(map));
                break;
            }
            case 24: set(mem.readings.testStatus, 0); break;
            case 27: pulse(mem.readings.conditions3, 5, 1000); break;              // multiplier calculated
            case 40:                                                                 // solenoid valves open
                pulse(mem.readings.conditions4, 13, 2000);
                if (engineOff) set(mem.readings.pressGas, mem.settings.workGasPress.getLittleInt());
                break;
            case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48:  // a gas injector fires
                if (engineOff && !mem.readings.conditions4.getBit(13)) {
                    set(mem.readings.pressGas, Math.max(0, mem.readings.pressGas.getLittleInt() - 10));
                }
                break;
            default: break;
        }
        set(mem.cmd.command, 0);                                                     // done
    }

    /** Load-test result: 29 points (rpm, power [0.1 kW], torque [0.1 Nm]) from the start to the stop trigger. */
    private void loadCurve(VmVariable map) {
        int start = mem.settings.startTestRpmTrigger.getLittleInt(), stop = mem.settings.stopTestRpmTrigger.getLittleInt();
        ByteBuffer b = ByteBuffer.allocate(map.getSize()).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 29; i++) {
            int rpm = start + (stop - start) * i / 28;
            double torque = Math.max(0, 150 - 8e-6 * (rpm - 3500) * (rpm - 3500));          // 150 Nm at 3500 rpm
            b.putShort((short) rpm).putShort((short) Math.round(torque * rpm / 954.9)).putShort((short) Math.round(torque * 10));
        }
        map.setData(b.array(), false);
    }

    private static void eraseMap(VmVariable points, VmVariable[] sectors, VmVariable[] time, VmVariable[] press) {
        set(points, 0);
        for (VmVariable v : sectors) v.clear(false);
        for (int i = 0; i < time.length; i++) { set(time[i], 0); set(press[i], 0); }
    }

    private void obdCommand(int c) {
        System.out.println("ecu: OBD command " + c);
        VmVariable bits = mem.obdReadings.bitReadings;
        switch (c) {
            case 2:                                                                  // clear DTC
                set(mem.obdReadings.storedCount, 0);
                set(mem.obdReadings.pendingCount, 0);
                for (VmVariable v : mem.obdReadings.storedErrors) set(v, 0);
                for (VmVariable v : mem.obdReadings.pendingErrors) set(v, 0);
                bits.setBit(1, false, false);
                break;
            case 3: pulse(bits, 6, 2000); break;                                    // searching ECU
            case 5:                                                                  // searching protocol
                bits.setBit(4, true, false);
                for (int p = 1; p <= 6; p++) {
                    int q = p;
                    later(q * 400, () -> set(mem.obdSettings.protocol, q));
                }
                later(2800, () -> bits.setBit(4, false, false));
                break;
            default: break;
        }
        set(mem.obdCmd.command, 0);
    }

    private void tapCommand(int c) {
        System.out.println("ecu: TAP command " + c);
        if (c == 66 && tap.tapCmd.arg1.getInt() == 0x48AB2D8F) restore(tap.tapSettings.memory, defTapSettings, 4);
        if (c == 67) {                                                               // scan an input
            int ch = tap.tapCmd.arg1.getLittleInt();
            VmVariable on = ch == 0 ? tap.tapSettings.digital1.onOff : ch == 1 ? tap.tapSettings.digital2.onOff
                    : tap.tapSettings.analog.onOff;
            VmVariable qty = ch == 0 ? tap.tapSettings.digital1.qty : ch == 1 ? tap.tapSettings.digital2.qty
                    : tap.tapSettings.analog.qty;
            set(tap.tapReadings.scanState, 0);
            for (int i = 1; i <= 10; i++) {
                int p = i * 10;
                later(p * 30, () -> {
                    if (p == 100) { set(on, 1); set(qty, 58); }
                    set(tap.tapReadings.scanState, p);
                });
            }
        }
        set(tap.tapCmd.cmd, 0);
    }

    /** Bootloader words (layout of eg.protocol.BootloaderService) and one 256 KiB flash space at base+0x10000. */
    private class Boot {
        final VmVariable status, stCmd, nr, cmd;
        final VmMemory flash;

        Boot(int base) {
            VmMemory st = new VmMemory(NO_WIRE, base, 256);
            st.addHeader();
            status = st.addVariable(2, "status");
            stCmd = st.addVariable(2, "cmd");
            st.addVariable(4, "arg");
            st.addVariable(4, "features");
            st.addVariable(24, "serial").setData("STAND-IN-CPU-0001".getBytes(), false);
            st.addVariable(2, "compEcu").setInt(1, false);
            VmMemory cm = new VmMemory(NO_WIRE, base + 0x100, 256);
            cm.addHeader();
            nr = cm.addVariable(2, "nr");
            cmd = cm.addVariable(2, "cmd");
            VmMemory info = new VmMemory(NO_WIRE, base + 0x200, 256);
            info.addHeader();
            info.addVariable(2, "version").setInt(0x0100, false);
            info.addVariable(2, "qty").setInt(1, false);
            info.addVariable(2, "id").setInt(1, false);
            info.addVariable(2, "crypt");
            info.addVariable(4, "size").setInt(0x40000, false);
            info.addVariable(4, "vmAddress").setInt(base + 0x10000, false);
            info.addVariable(4, "phyAddress");
            flash = new VmMemory(NO_WIRE, base + 0x10000, 0);
            flash.addVariable(0x40000, "flash");
            add(st);
            add(cm);
            add(info);
            add(flash);
            erase();
        }

        void erase() {
            fill(flash.getVar(0), 0xFF);
        }

        void written(int adr, int n) {
            if (hit(stCmd, adr, n)) {
                int c = stCmd.getLittleInt();
                System.out.printf("ecu: bootloader 0x%08X status command 0x%04X%n", status.getAddress() - 4, c);
                if (c == 0x027B) set(status, 1);                                   // run bootloader
                if (c == 0x01CE && status.getLittleInt() != 0) set(status, 2);     // stay in bootloader
                if (c == 0x03D9) set(status, 0);                                   // run application
                set(stCmd, 0);
            }
            if (hit(cmd, adr, n) && cmd.getLittleInt() == 0x0138) {                // erase, done a little later
                if (nr.getLittleInt() == 1) erase();
                later(300, () -> set(cmd, 0));
            }
        }
    }

    // ---- link ---------------------------------------------------------------------------------------------

    /** The accepted socket as the bottom layer of the program's own Transport/Security layers. */
    private static class Link extends AbstractStreamLayer {
        final Socket s;
        final InputStream in;
        volatile boolean end;

        Link(Socket s) throws IOException {
            this.s = s;
            in = new FilterInputStream(s.getInputStream()) {
                @Override
                public int read() throws IOException {
                    try {
                        int b = super.read();
                        end |= b < 0;
                        return b;
                    } catch (IOException e) {
                        end = true;
                        throw e;
                    }
                }
            };
        }

        @Override
        public InputStream getReceiveStream() {
            return in;
        }

        @Override
        public OutputStream getSendStream() {
            try {
                return s.getOutputStream();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public boolean isOpen() {
            return !end && !s.isClosed();
        }
    }

    private void serve(Socket s) {
        System.out.println("ecu: client " + s.getRemoteSocketAddress());
        try (Socket sock = s) {
            Link link = new Link(sock);
            SecurityLayer sec = new SecurityLayer(new TransportLayer(link));
            while (link.isOpen()) {
                byte[] rq = sec.receive(250);
                byte[] r = rq == null ? null : handle(rq);
                if (r != null) sec.send(r);
            }
        } catch (IOException e) {
            // client gone
        }
        System.out.println("ecu: client gone");
    }

    /** Listens on the loopback port (0: any free one) and returns it; a new client replaces the previous one. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    synchronized (areas) {
                        if (client != null) client.close();
                        client = s;
                    }
                    new Thread(() -> serve(s), "ecu-client").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "ecu-accept");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        synchronized (areas) {
            if (client != null) client.close();
        }
        timer.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Map<String, Integer> o = new HashMap<>(Map.of("prodId", 0x0103, "compId", 41, "ecuVersion", 0x1014, "tap", 1,
                "engineOff", 0));
        int port = 35000;
        for (int i = 0; i < args.length; i++) {
            String k = args[i].replaceFirst("^--", "");
            if (args[i].startsWith("--") && o.containsKey(k) && i + 1 < args.length) o.put(k, Integer.decode(args[++i]));
            else if (args[i].matches("\\d+")) port = Integer.parseInt(args[i]);
            else {
                System.err.println("usage: EcuStandIn [port] [--prodId n] [--compId n] [--ecuVersion n] [--tap 0|1] [--engineOff 0|1]");
                System.exit(2);
            }
        }
        EcuStandIn ecu = new EcuStandIn(o.get("prodId"), o.get("compId"), o.get("ecuVersion"), o.get("tap") != 0);
        ecu.engineOff = o.get("engineOff") != 0;
        System.out.printf("ecu: stand-in on 127.0.0.1:%d, prodId 0x%04X, compId %d, ecuVersion 0x%04X, TAP %s%n",
                ecu.start(port), o.get("prodId"), o.get("compId"), o.get("ecuVersion"), o.get("tap") != 0 ? "on" : "off");
        Thread.sleep(Long.MAX_VALUE);
    }
}
