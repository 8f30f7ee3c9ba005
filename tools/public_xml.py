"""Build step: pins every resource that src/main/res defines to the id R.java gives it.

Usage: public_xml.py R.java RES_DIR OUT_VALUES_DIR
Writes OUT_VALUES_DIR/public.xml (a <public> entry per defined resource, id taken from R.java)
and OUT_VALUES_DIR/ids.xml (every R.id name), so aapt gives each resource exactly R.java's value.
"""
import os
import re
import sys

r_java, res_dir, out_dir = sys.argv[1:4]

ids = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.search(r'public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = int(m.group(2), 0)

defined = set(('id', name) for (kind, name) in ids if kind == 'id')
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'attr': 'attr', 'integer': 'integer', 'bool': 'bool'}
for folder in os.listdir(res_dir):
    path = os.path.join(res_dir, folder)
    base = folder.split('-')[0]
    for f in os.listdir(path):
        if base == 'values':
            text = open(os.path.join(path, f), encoding='utf-8').read()
            for tag, name in re.findall(r'<([\w-]+)\s+name="([\w.]+)"', text):
                if tag in value_tags:
                    defined.add((value_tags[tag], name.replace('.', '_')))
            for typ, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                defined.add((typ, name))
        else:
            defined.add((base, f.split('.')[0]))

with open(os.path.join(out_dir, 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        if (kind, name) in ids:
            out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[(kind, name)]))
    out.write('</resources>\n')
with open(os.path.join(out_dir, 'ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(ids):
        if kind == 'id':
            out.write('  <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
