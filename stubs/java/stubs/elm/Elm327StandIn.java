/*
 * STAND-IN, not part of the program: a plain stand-in for an ELM327 OBD-II adapter plugged into a car
 * (ISO 15765-4 CAN 11/500, one engine ECU answering as 7E8, cruising at 50 km/h, with two stored trouble codes
 * P0301, P0171 and a pending one P0420). It serves one end of a pty pair; socat links the other end to a
 * /dev/ttyUSB<N> name, which jssc lists (as root):
 *   socat pty,raw,echo=0,link=/dev/ttyUSB57 pty,raw,echo=0,link=/tmp/elm-standin &
 *   java -cp target/eco2software.jar stubs.elm.Elm327StandIn /tmp/elm-standin
 * Commands end at CR; LF and spaces are ignored, an empty line repeats the last command. It keeps the echo,
 * linefeed, header and space settings and answers AT commands and OBD modes 01, 03, 04 and 07; every reply ends
 * with the > prompt. Bytes that are not printable ASCII (an ECU auto-connect probing every port) are dropped
 * together with the rest of their burst. Programmable parameters set (AT PP xx SV yy) and switched on (AT PP xx ON)
 * are kept through AT Z. With PP 0C (baud rate) on, an ELM327 restarts at a newly programmed rate, so a host still at
 * the old rate reads that reset reply as noise: the stand-in sends it with bit 7 set (the pty itself has no rate and
 * is understood at any rate afterwards).
 */
package stubs.elm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class Elm327StandIn {

    static final String ID = "ELM327 v1.5", CAR_PROTOCOL = "6", ECU = "7E8";
    static final String[] PROTOCOLS = {"AUTO", "SAE J1850 PWM", "SAE J1850 VPW", "ISO 9141-2", "ISO 14230-4 (KWP 5BAUD)",
        "ISO 14230-4 (KWP FAST)", "ISO 15765-4 (CAN 11/500)", "ISO 15765-4 (CAN 29/500)", "ISO 15765-4 (CAN 11/250)",
        "ISO 15765-4 (CAN 29/250)", "SAE J1939 (CAN 29/250)", "USER1 CAN (11*/125)", "USER2 CAN (11*/50)"};

    /** Mode 01 data bytes (hex) of the car, by PID; the supported-PID bitmaps are made from these keys. */
    final TreeMap<Integer, String> pids = new TreeMap<>();
    final List<String> stored = new ArrayList<>(Arrays.asList("0301", "0171"));
    final List<String> pending = new ArrayList<>(Arrays.asList("0420"));
    /** Programmable parameters: value by number (hex), and the numbers switched on. */
    public final TreeMap<String, String> pp = new TreeMap<>();
    public final Set<String> ppOn = new TreeSet<>();
    private boolean echo, linefeeds, headers, spaces, searched;
    private String protocol, last = "", rate = "";       // rate: the PP 0C value the adapter runs at

    public Elm327StandIn() {
        defaults();
        String[] car = {
            "03", "0200",  // fuel system: closed loop
            "04", "55",    // load 33 %
            "05", "7B",    // coolant 83 C
            "06", "83",    // short term fuel trim bank 1 +2.3 %
            "07", "8C",    // long term fuel trim bank 1 +9.4 % (running lean: P0171)
            "0B", "28",    // intake manifold pressure 40 kPa
            "0C", "1AF8",  // 1726 rpm
            "0D", "32",    // 50 km/h
            "0E", "98",    // timing advance 12 deg
            "0F", "41",    // intake air 25 C
            "10", "028A",  // MAF 6.5 g/s
            "11", "2E",    // throttle 18 %
            "13", "03",    // O2 sensors present: bank 1 sensors 1 and 2
            "14", "5A80",  // O2 bank 1 sensor 1: 0.45 V, trim 0 %
            "15", "B4FF",  // O2 bank 1 sensor 2: 0.90 V, not used for trim
            "1C", "06",    // EOBD
            "1F", "04B0",  // 1200 s since start
            "21", "0012",  // 18 km with the MIL on
            "2F", "99",    // fuel level 60 %
            "31", "0140",  // 320 km since codes cleared
            "33", "63",    // barometric pressure 99 kPa
            "42", "3714",  // control module 14.1 V
            "46", "3C",    // ambient air 20 C
            "51", "01"};   // gasoline
        for (int i = 0; i < car.length; i += 2) {
            pids.put(Integer.parseInt(car[i], 16), car[i + 1]);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java stubs.elm.Elm327StandIn <pty path served, e.g. /tmp/elm-standin>");
            System.exit(2);
        }
        System.out.println("ELM327 stand-in serving " + args[0]);
        new Elm327StandIn().serve(new FileInputStream(args[0]), new FileOutputStream(args[0]));
    }

    private void defaults() {
        echo = linefeeds = spaces = true;
        headers = searched = false;
        protocol = "0";
    }

    /** Serves until the stream ends or fails (the pty pair went away). */
    public void serve(InputStream in, OutputStream out) throws IOException {
        StringBuilder line = new StringBuilder();
        long junkUntil = 0;
        try {
            for (int b; (b = in.read()) >= 0; ) {
                long now = System.currentTimeMillis();
                if (b != '\r' && b != '\n' && (b < 0x20 || b > 0x7E)) {
                    junkUntil = now + 50;
                    line.setLength(0);
                    continue;
                }
                if (now < junkUntil || b == '\n') {
                    continue;
                }
                if (b != '\r') {
                    line.append((char) b);
                    continue;
                }
                StringBuilder reply = new StringBuilder();
                if (echo) {
                    reply.append(line).append(eol());
                }
                int echoed = reply.length();
                String cmd = line.toString().replace(" ", "").toUpperCase();
                line.setLength(0);
                if (cmd.isEmpty()) {
                    cmd = last;
                }
                last = cmd;
                for (String l : cmd.isEmpty() ? new String[0] : answer(cmd)) {
                    reply.append(l).append(eol());
                }
                byte[] bytes = reply.append(eol()).append('>').toString().getBytes(StandardCharsets.US_ASCII);
                boolean newRate = cmd.equals("ATZ") && ppOn.contains("0C") && !pp.getOrDefault("0C", rate).equals(rate);
                if (newRate) {
                    rate = pp.get("0C");
                }
                for (int i = echoed; newRate && i < bytes.length; i++) {
                    bytes[i] |= 0x80;                       // the reset reply at the new baud rate
                }
                out.write(bytes);
                out.flush();
            }
        } catch (IOException e) {
            // the other end of the pty pair is gone
        }
    }

    private String eol() {
        return linefeeds ? "\r\n" : "\r";
    }

    String[] answer(String cmd) {
        if (cmd.startsWith("AT")) {
            String at = cmd.substring(2);
            if (at.matches("(TP|SP)A?[0-9A-C]")) {
                protocol = at.startsWith("TP") || at.length() == 4 || at.equals("SP0") ? "0" : at.substring(2);
                searched = false;
                return ok();
            }
            if (at.matches("PP[0-9A-F]{2}SV[0-9A-F]{2}")) {
                pp.put(at.substring(2, 4), at.substring(6));
                return ok();
            }
            if (at.matches("PP[0-9A-F]{2}ON")) {
                ppOn.add(at.substring(2, 4));
                return ok();
            }
            switch (at) {
                case "": case "PC": return ok();
                case "Z": defaults(); return new String[]{ID};
                case "D": defaults(); return ok();
                case "I": return new String[]{ID};
                case "E0": case "E1": echo = at.endsWith("1"); return ok();
                case "L0": case "L1": linefeeds = at.endsWith("1"); return ok();
                case "H0": case "H1": headers = at.endsWith("1"); return ok();
                case "S0": case "S1": spaces = at.endsWith("1"); return ok();
                case "@1": return new String[]{"OBDII to RS232 Interpreter"};
                case "@2": return new String[]{"ELMSTANDIN01"};
                case "RV": return new String[]{"14.1V"};
                case "DP": return new String[]{protocol.equals("0") ? searched ? "AUTO, " + PROTOCOLS[6] : "AUTO"
                        : PROTOCOLS[Math.min(Integer.parseInt(protocol, 16), 12)]};
                case "DPN": return new String[]{protocol.equals("0") ? "A" + (searched ? CAR_PROTOCOL : "0") : protocol};
                default: return new String[]{"?"};
            }
        }
        if (!cmd.matches("([0-9A-F]{2})+")) {
            return new String[]{"?"};
        }
        List<String> lines = new ArrayList<>();
        if (protocol.equals("0") && !searched) {
            searched = true;
            lines.add("SEARCHING...");
        } else if (!protocol.equals("0") && !protocol.equals(CAR_PROTOCOL)) {
            return new String[]{"UNABLE TO CONNECT"};
        }
        String data = null;
        switch (cmd.substring(0, 2)) {
            case "01":
                String pid = cmd.length() >= 4 ? pidData(Integer.parseInt(cmd.substring(2, 4), 16)) : null;
                data = pid == null ? null : "41" + cmd.substring(2, 4) + pid;
                break;
            case "03": data = codes("43", stored); break;
            case "07": data = codes("47", pending); break;
            case "04":
                stored.clear();
                pending.clear();
                data = "44";
                break;
            default:
                break;
        }
        if (data == null) {
            lines.add("NO DATA");
        } else {
            lines.addAll(frames(data));
        }
        return lines.toArray(new String[0]);
    }

    private static String[] ok() {
        return new String[]{"OK"};
    }

    /** Data bytes of a mode 01 PID, or null for a PID the car does not support. */
    private String pidData(int pid) {
        if (pid == 0x01) { // MIL and number of stored codes, spark ignition tests
            return String.format("%02X076500", (stored.isEmpty() ? 0 : 0x80) | stored.size());
        }
        if (pid % 0x20 != 0) {
            return pids.get(pid);
        }
        if (pid != 0 && !advertised(pid)) {
            return null;
        }
        long bits = 0;
        for (int k = 1; k <= 0x20; k++) {
            if (advertised(pid + k)) {
                bits |= 1L << (0x20 - k);
            }
        }
        return String.format("%08X", bits);
    }

    private boolean advertised(int pid) {
        return pid == 0x01 || pids.containsKey(pid) || pid % 0x20 == 0 && pids.higherKey(pid) != null;
    }

    private static String codes(String mode, List<String> list) {
        return mode + String.format("%02X", list.size()) + String.join("", list);
    }

    /** The ECU's CAN frames as the ELM prints them: single frame, or first frame plus consecutive frames. */
    private List<String> frames(String data) {
        int n = data.length() / 2;
        List<String> out = new ArrayList<>();
        if (n <= 7) {
            out.add(frame(String.format("%02X", n), data));
            return out;
        }
        out.add(frame(String.format("1%03X", n), data.substring(0, 12)));
        for (int i = 12, seq = 1; i < data.length(); i += 14, seq++) {
            String part = data.substring(i, Math.min(i + 14, data.length()));
            out.add(frame(String.format("2%X", seq & 0xF), (part + "00000000000000").substring(0, 14)));
        }
        return out;
    }

    private String frame(String pci, String data) {
        List<String> parts = new ArrayList<>();
        if (headers) {
            parts.add(ECU);
            data = pci + data;
        }
        for (int i = 0; i < data.length(); i += 2) {
            parts.add(data.substring(i, i + 2));
        }
        return String.join(spaces ? " " : "", parts);
    }
}
