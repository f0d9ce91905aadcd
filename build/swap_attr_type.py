#!/usr/bin/env python3
"""Swaps the app package's type ids 0x01 and 0x04 in aapt's output.

aapt v1 insists that type 0x01 of a package is attr, while this app's pinned ids
(heb.apps.*.R) have anim at 0x01 and attr at 0x04.  build/resources.sh links with
the two type ids swapped in a staged public.xml; this script swaps them back in the
packaged resource table, every compiled XML of the package and the generated R files.

Usage: swap_attr_type.py RESOURCES.ap_ [R.java or R.txt files...]
"""
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        t = B if (v >> 16) & 0xff == A else A
        return (v & 0xff00ffff) | (t << 16)
    return v


def fix_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def fix_type_chunk(buf, c, hsize):
    count, entries_start = struct.unpack_from('<II', buf, c + 12)
    for i in range(count):
        off = struct.unpack_from('<I', buf, c + hsize + 4 * i)[0]
        if off == 0xffffffff:
            continue
        e = c + entries_start + off
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex: ResTable_map_entry
            fix_u32(buf, e + 8)  # parent
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m)  # name.ident
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)


def fix_arsc(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for p, ctype, phsize, psize in chunks(buf, hsize, size):
        if ctype != 0x0200 or struct.unpack_from('<I', buf, p + 8)[0] != 0x7f:
            continue
        type_strings = struct.unpack_from('<I', buf, p + 268)[0]
        pool = p + type_strings
        pool_hsize = struct.unpack_from('<H', buf, pool + 2)[0]
        flags = struct.unpack_from('<I', buf, pool + 16)[0]
        struct.pack_into('<I', buf, pool + 16, flags & ~0x1)
        oa, ob = pool + pool_hsize + 4 * (A - 1), pool + pool_hsize + 4 * (B - 1)
        va, vb = struct.unpack_from('<I', buf, oa)[0], struct.unpack_from('<I', buf, ob)[0]
        struct.pack_into('<I', buf, oa, vb)
        struct.pack_into('<I', buf, ob, va)
        for c, ctype2, chsize, csize in chunks(buf, p + phsize, p + psize):
            if ctype2 in (0x0201, 0x0202):
                if buf[c + 8] in (A, B):
                    buf[c + 8] = B if buf[c + 8] == A else A
                if ctype2 == 0x0201:
                    fix_type_chunk(buf, c, chsize)
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for c, ctype, chsize, csize in chunks(buf, hsize, size):
        if ctype == 0x0180:
            for off in range(c + chsize, c + csize, 4):
                fix_u32(buf, off)
        elif ctype == 0x0102:
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, c + chsize + 8)
            for i in range(attr_count):
                fix_value(buf, c + chsize + attr_start + i * attr_size + 12)
        elif ctype == 0x0104:
            fix_value(buf, c + chsize + 4)
    return bytes(buf)


def fix_apk(path):
    with zipfile.ZipFile(path) as z:
        items = [(info, z.read(info.filename)) for info in z.infolist()]
    with zipfile.ZipFile(path, 'w') as z:
        for info, data in items:
            name = info.filename
            if name == 'resources.arsc':
                data = fix_arsc(data)
            elif name.endswith('.xml') and not name.startswith('res/raw') \
                    and data[:2] == b'\x03\x00':
                data = fix_xml(data)
            z.writestr(info, data, compress_type=info.compress_type)


def fix_text(path):
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'0x7f0([14])([0-9a-fA-F]{4})',
                  lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), text)
    open(path, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    fix_apk(sys.argv[1])
    for f in sys.argv[2:]:
        fix_text(f)
