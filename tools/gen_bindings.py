#!/usr/bin/env python3
"""Writes the binding classes of com.zenvetia.xdpark that the layouts imply and the tree lacks.

usage: gen_bindings.py <res dir> <out dir> <java source dirs...>

- A layout whose root has android:tag="layout/<name>_0" (or a <merge> whose children carry
  layout/<name>_<i>) gets a data binding XxxBinding + XxxBindingImpl, in the form of the committed
  ones: one field per view with an id (named by camel-casing the id), fields sorted by name,
  slot 0 = root, then the views tagged binding_<n> (parents of data-bound includes), then the
  includes, then the other views with ids in document order.
- Any other layout whose XxxBinding the code names gets a view binding (ViewBinding) class.
- An <include> with an id becomes a nested binding field when the included layout has a binding
  class (data binding, or a view binding the code names), else a plain view field.
- A class that already exists in the source dirs is not written.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

PKG = 'com.zenvetia.xdpark.databinding'
R = 'com.zenvetia.xdpark.R'
A = '{http://schemas.android.com/apk/res/android}'
VIEW_PKG = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
            'TextureView': 'android.view', 'ViewGroup': 'android.view', 'WebView': 'android.webkit'}


def class_name(layout):
    return ''.join(p[:1].upper() + p[1:] for p in layout.split('_')) + 'Binding'


def field_name(view_id):
    parts = re.split(r'[^a-zA-Z0-9]', view_id)
    return parts[0][:1].lower() + parts[0][1:] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def view_class(tag):
    return tag if '.' in tag else VIEW_PKG.get(tag, 'android.widget') + '.' + tag


class Layout:
    def __init__(self, name, path):
        self.name, self.root = name, ET.parse(path).getroot()
        self.merge = self.root.tag == 'merge'
        roots = list(self.root) if self.merge else [self.root]
        tag0 = roots[0].get(A + 'tag', '') if roots else ''
        self.data = tag0 == 'layout/%s_0' % name
        self.roots = roots

    def views(self):
        """(element, parent) in document order, includes not expanded."""
        out = []

        def walk(e, parent):
            out.append((e, parent))
            for c in e:
                walk(c, e)
        for r in self.roots:
            walk(r, None)
        return out


def rid(e):
    v = e.get(A + 'id')
    return v.split('/', 1)[1] if v and v.startswith('@') else None


def inc_layout(e):
    return e.get('layout', '').split('/', 1)[-1]


class Gen:
    def __init__(self, res, srcs):
        self.layouts = {}
        ldir = os.path.join(res, 'layout')
        for f in sorted(os.listdir(ldir)):
            if f.endswith('.xml'):
                self.layouts[f[:-4]] = Layout(f[:-4], os.path.join(ldir, f))
        self.existing, self.used = set(), set()
        for s in srcs:
            for d, _, fs in os.walk(s):
                for f in fs:
                    if not f.endswith(('.java', '.kt')):
                        continue
                    if d.replace(os.sep, '.').endswith(PKG):
                        self.existing.add(re.sub(r'(\.\d+)?\.(java|kt)$', '', f))
                    text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                    if PKG in text:
                        self.used |= set(re.findall(r'\b([A-Z]\w*Binding)\b', text))

    def binding_of(self, layout):
        """Binding class name of a layout if it has one, else None."""
        lay = self.layouts.get(layout)
        if lay and (lay.data or class_name(layout) in self.used | self.existing):
            return class_name(layout)
        return None

    def fields(self, lay, data):
        """[(field, type, slot, kind, view id)] in document order; kind is root, tagged (parent of
        data-bound includes), include (data binding), vbinclude (view binding) or view."""
        out, slots = [], {}
        for i, r in enumerate(lay.roots):
            slots[id(r)] = i
        for e, _ in lay.views():
            t = e.get(A + 'tag', '')
            if data and t.startswith('binding_'):
                slots[id(e)] = int(t[8:])
        nxt = max(slots.values()) + 1 if slots else 1
        for e, parent in lay.views():
            if e.tag != 'include' or not rid(e):
                continue
            b = self.binding_of(inc_layout(e))
            if data and b and self.layouts[inc_layout(e)].data:
                if parent is None or id(parent) not in slots:
                    sys.stderr.write('%s: include %s needs a tagged parent\n' % (lay.name, rid(e)))
                    continue
                slots[id(e)] = nxt
                nxt += 1
        for e, _ in lay.views():
            if id(e) not in slots and rid(e):
                slots[id(e)] = nxt
                nxt += 1
        seen = set()
        for e, parent in lay.views():
            i = rid(e)
            if id(e) not in slots or (not data and not i):
                continue
            if i and i in seen:
                sys.stderr.write('%s: duplicate id %s\n' % (lay.name, i))
                continue
            seen.add(i)
            if e.tag == 'include':
                inc = self.layouts.get(inc_layout(e))
                b = self.binding_of(inc_layout(e))
                if b:
                    kind = 'include' if data and inc.data else 'vbinclude'
                    out.append((field_name(i), PKG + '.' + b, slots[id(e)], kind, i))
                else:
                    root = inc.roots[0] if inc else None
                    out.append((field_name(i), view_class(root.tag if root is not None else 'View'),
                                slots[id(e)], 'view', i))
                continue
            kind = 'root' if parent is None else 'tagged' if e.get(A + 'tag', '').startswith('binding_') else 'view'
            out.append((field_name(i) if i else None, view_class(e.tag), slots[id(e)], kind, i))
        return out, nxt

    # ---------------------------------------------------------------- data binding
    def data_binding(self, lay):
        cls = class_name(lay.name)
        fs, _ = self.fields(lay, True)
        named = sorted((f for f in fs if f[0]), key=lambda f: f[0])
        imports, short = imports_for([f[1] for f in named])
        body = ['package %s;' % PKG, '']
        body += import_lines(imports | {
            'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
            'androidx.annotation.NonNull', 'androidx.annotation.Nullable',
            'androidx.databinding.DataBindingUtil', 'androidx.databinding.ViewDataBinding', R})
        body += ['', 'public abstract class %s extends ViewDataBinding {' % cls]
        for n, t, *_ in named:
            body += ['  @NonNull', '  public final %s %s;' % (short(t), n), '']
        body += wrap('  public %s(' % cls, ['Object _bindingComponent', 'View _root', 'int _localFieldCount'] +
                     ['%s %s' % (short(t), n) for n, t, *_ in named], ') {')
        body += ['    super(_bindingComponent, _root, _localFieldCount);']
        body += ['    this.%s = %s;' % (n, n) for n, *_ in named]
        lid = 'R.layout.' + lay.name
        body += ['  }', '',
                 '  @NonNull',
                 '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,' % cls,
                 '      boolean attachToRoot) {',
                 '    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());',
                 '  }', '',
                 '  @Deprecated', '  @NonNull',
                 '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,' % cls,
                 '      boolean attachToRoot, @Nullable Object component) {',
                 '    return ViewDataBinding.<%s>inflateInternal(inflater, %s, root, attachToRoot, component);' % (cls, lid),
                 '  }', '',
                 '  @NonNull',
                 '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
                 '    return inflate(inflater, DataBindingUtil.getDefaultComponent());',
                 '  }', '',
                 '  @Deprecated', '  @NonNull',
                 '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {' % cls,
                 '    return ViewDataBinding.<%s>inflateInternal(inflater, %s, null, false, component);' % (cls, lid),
                 '  }', '',
                 '  public static %s bind(@NonNull View view) {' % cls,
                 '    return bind(view, DataBindingUtil.getDefaultComponent());',
                 '  }', '',
                 '  @Deprecated',
                 '  public static %s bind(@NonNull View view, @Nullable Object component) {' % cls,
                 '    return (%s)bind(component, view, %s);' % (cls, lid),
                 '  }', '}', '']
        return '\n'.join(body)

    def data_binding_impl(self, lay):
        cls = class_name(lay.name)
        fs, size = self.fields(lay, True)
        named = sorted((f for f in fs if f[0]), key=lambda f: f[0])
        incs = [f for f in fs if f[3] == 'include']
        ids = [f for f in fs if f[3] in ('view', 'vbinclude')]
        root = 'roots' if lay.merge else 'root'
        rtype = 'View[]' if lay.merge else 'View'
        b = ['package %s;' % PKG, '', 'import android.util.SparseIntArray;', 'import android.view.View;', '',
             'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
             'import androidx.databinding.ViewDataBinding;', '',
             'public class %sImpl extends %s  {' % (cls, cls), '',
             '    @Nullable', '    public static final ViewDataBinding.IncludedLayouts sIncludes;',
             '    @Nullable', '    public static final SparseIntArray sViewsWithIds;', '    static {']
        if incs:
            b.append('        sIncludes = new ViewDataBinding.IncludedLayouts(%d);' % size)
            parents = {}
            for e, parent in lay.views():
                if e.tag == 'include' and rid(e) and any(f[4] == rid(e) for f in incs):
                    ps = self.slot_of(lay, parent)
                    parents.setdefault(ps, []).append((inc_layout(e), [f for f in incs if f[4] == rid(e)][0][2]))
            for ps, lst in sorted(parents.items()):
                b += ['        sIncludes.setIncludes(%d, ' % ps,
                      '            new String[] {%s},' % ', '.join('"%s"' % l for l, _ in lst),
                      '            new int[] {%s},' % ', '.join(str(s) for _, s in lst),
                      '            new int[] {%s});' % ', '.join('%s.layout.%s' % (R, l) for l, _ in lst)]
        else:
            b.append('        sIncludes = null;')
        if ids:
            b.append('        sViewsWithIds = new SparseIntArray();')
            b += ['        sViewsWithIds.put(%s.id.%s, %d);' % (R, f[4], f[2]) for f in ids]
        else:
            b.append('        sViewsWithIds = null;')
        b += ['    }']
        unnamed = [f for f in fs if not f[0]]
        if unnamed:
            b.append('    // views')
            for f in unnamed:
                b += ['    @NonNull', '    public final %s mboundView%d;' % (f[1], f[2])]
        b += ['', '    public long mDirtyFlags = -1L;', '',
              '    public %sImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull %s %s) {'
              % (cls, rtype, root),
              '        this(bindingComponent, %s, mapBindings(bindingComponent, %s, %d, sIncludes, sViewsWithIds));'
              % (root, root, size),
              '    }',
              '    public %sImpl(androidx.databinding.DataBindingComponent bindingComponent, %s %s, Object[] bindings) {'
              % (cls, rtype, root),
              '        super(bindingComponent, %s, %d' % ('roots[0]' if lay.merge else 'root', len(incs))]
        for n, t, slot, kind, _ in named:
            if kind == 'vbinclude':
                b.append('            , (bindings[%d] != null) ? %s.bind((View) bindings[%d]) : null' % (slot, t, slot))
            else:
                b.append('            , (%s) bindings[%d]' % (t, slot))
        b.append('            );')
        for f in fs:
            if f[3] in ('root', 'tagged'):
                if f[0]:
                    b.append('        this.%s.setTag(null);' % f[0])
                else:
                    b += ['        this.mboundView%d = (%s) bindings[%d];' % (f[2], f[1], f[2]),
                          '        this.mboundView%d.setTag(null);' % f[2]]
        b += ['        setContainedBinding(this.%s);' % f[0] for f in incs]
        b += ['        setRootTag(%s);' % root, '        invalidateAll();', '    }', '',
              '    @Override', '    public void invalidateAll() {', '        synchronized(this) {',
              '                mDirtyFlags = 0x%xL;' % (1 << len(incs)), '        }']
        b += ['        %s.invalidateAll();' % f[0] for f in incs]
        b += ['        requestRebind();', '    }', '',
              '    @Override', '    public boolean hasPendingBindings() {', '        synchronized(this) {',
              '            if (mDirtyFlags != 0) {', '                return true;', '            }', '        }']
        for f in incs:
            b += ['        if (%s.hasPendingBindings()) {' % f[0], '            return true;', '        }']
        b += ['        return false;', '    }', '',
              '    @Override', '    public boolean setVariable(int variableId, @Nullable Object variable)  {',
              '        boolean variableSet = true;', '        return variableSet;', '    }', '']
        if incs:
            b += ['    @Override',
                  '    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {',
                  '        super.setLifecycleOwner(lifecycleOwner);']
            b += ['        %s.setLifecycleOwner(lifecycleOwner);' % f[0] for f in incs]
            b += ['    }', '']
        b += ['    @Override', '    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {']
        if incs:
            b.append('        switch (localFieldId) {')
            for i, f in enumerate(incs):
                b += ['            case %d :' % i,
                      '                return onChange%s((%s) object, fieldId);' % (f[0][:1].upper() + f[0][1:], f[1])]
            b.append('        }')
        b += ['        return false;', '    }']
        for i, f in enumerate(incs):
            b += ['    public final boolean onChange%s(%s %s1, int fieldId) {' % (f[0][:1].upper() + f[0][1:], f[1], f[0]),
                  '        if (fieldId == 0) {', '            synchronized(this) {',
                  '                    mDirtyFlags |= 0x%xL;' % (1 << i), '            }', '            return true;',
                  '        }', '        return false;', '    }']
        b += ['', '    @Override', '    public void executeBindings() {', '        synchronized(this) {',
              '            mDirtyFlags = 0;', '        }']
        b += ['        executeBindingsOn(%s);' % f[0] for f in incs]
        b += ['    }', '}', '']
        return '\n'.join(b)

    def slot_of(self, lay, elem):
        for i, r in enumerate(lay.roots):
            if r is elem:
                return i
        return int(elem.get(A + 'tag', 'binding_0')[8:])

    # ---------------------------------------------------------------- view binding
    def view_binding(self, lay):
        cls = class_name(lay.name)
        fs, _ = self.fields(lay, False)
        rootf = [f for f in fs if f[3] == 'root']
        rtype = view_class(lay.root.tag)
        named = sorted((f for f in fs if f[0]), key=lambda f: f[0])
        imports, short = imports_for([rtype] + [f[1] for f in named] +
                                     ['android.view.View' for f in named if f[3] == 'vbinclude'])
        rs = short(rtype)
        b = ['package %s;' % PKG, '']
        b += import_lines(imports | {
            'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
            'androidx.annotation.NonNull', 'androidx.annotation.Nullable',
            'androidx.viewbinding.ViewBinding', 'androidx.viewbinding.ViewBindings', R})
        b += ['', 'public final class %s implements ViewBinding {' % cls,
              '  @NonNull', '  public final %s rootView;' % rs, '']
        for n, t, *_ in named:
            b += ['  @NonNull', '  public final %s %s;' % (short(t), n), '']
        b += wrap('  public %s(' % cls, ['@NonNull %s rootView' % rs] +
                  ['@NonNull %s %s' % (short(t), n) for n, t, *_ in named], ') {')
        b += ['    this.rootView = rootView;']
        b += ['    this.%s = %s;' % (n, n) for n, *_ in named]
        b += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % rs, '    return rootView;', '  }', '',
              '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
              '    return inflate(inflater, null, false);', '  }', '',
              '  @NonNull',
              '  public static %s inflate(@NonNull LayoutInflater inflater,' % cls,
              '      @Nullable ViewGroup parent, boolean attachToParent) {',
              '    View root = inflater.inflate(R.layout.%s, parent, false);' % lay.name,
              '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
              '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls]
        args = []
        lookups = [f for f in named if f[3] != 'root']
        if lookups:
            b += ['    int id;', '    missingId: {']
        for n, t, slot, kind, i in named:
            args.append('binding_' + n if kind == 'vbinclude' else n)
        for n, t, slot, kind, i in sorted(named, key=lambda f: f[3] != 'root'):
            if kind == 'root':
                b += ['      %s %s = (%s) rootView;' % (short(t), n, short(t)), '']
                continue
            if kind == 'vbinclude':
                b += ['      id = R.id.%s;' % i, '      View %s = ViewBindings.findChildViewById(rootView, id);' % n,
                      '      if (%s == null) {' % n, '        break missingId;', '      }',
                      '      %s binding_%s = %s.bind(%s);' % (short(t), n, short(t), n), '']
            else:
                b += ['      id = R.id.%s;' % i, '      %s %s = ViewBindings.findChildViewById(rootView, id);' % (short(t), n),
                      '      if (%s == null) {' % n, '        break missingId;', '      }', '']
        if lookups:
            b += wrap('      return new %s(' % cls, ['(%s) rootView' % rs] + args, ');', indent='          ')
            b += ['    }', '    String missingId = rootView.getResources().getResourceName(id);',
                  '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
        else:
            b += ['    if (rootView == null) {', '      throw new NullPointerException("rootView");', '    }']
            b += wrap('    return new %s(' % cls, ['(%s) rootView' % rs] + args, ');', indent='        ')
        b += ['  }', '}', '']
        return '\n'.join(b)

    def run(self, out):
        d = os.path.join(out, *PKG.split('.'))
        os.makedirs(d, exist_ok=True)
        n = 0
        for name, lay in sorted(self.layouts.items()):
            cls = class_name(name)
            if lay.data:
                todo = [(cls, self.data_binding), (cls + 'Impl', self.data_binding_impl)]
            elif cls in self.used and not lay.merge:
                todo = [(cls, self.view_binding)]
            else:
                continue
            for c, fn in todo:
                if c not in self.existing:
                    with open(os.path.join(d, c + '.java'), 'w', encoding='utf-8') as f:
                        f.write(fn(lay))
                    n += 1
        print('gen_bindings: wrote %d classes into %s' % (n, d))


def import_lines(names):
    """import statements grouped android / androidx / others, as in the committed bindings"""
    out, last = [], None
    for i in sorted(names, key=lambda n: (n.split('.')[0] != 'android', n.split('.')[0] != 'androidx', n)):
        group = i.split('.')[0] if i.split('.')[0] in ('android', 'androidx') else 'other'
        if last is not None and group != last:
            out.append('')
        out.append('import %s;' % i)
        last = group
    return out


def wrap(head, args, tail, indent='      ', width=100):
    """head(arg, arg, ...)tail, continued lines indented"""
    lines, cur = [], head
    for i, a in enumerate(args):
        piece = a + (', ' if i < len(args) - 1 else tail)
        if len(cur) + len(piece.rstrip()) > width and cur.strip():
            lines.append(cur.rstrip())
            cur = indent
        cur += piece
    if not args:
        cur += tail
    lines.append(cur)
    return lines


def imports_for(types):
    """Imports for the given class names, and a function giving the name to write for each."""
    by_short = {}
    for t in types:
        by_short.setdefault(t.rsplit('.', 1)[1], set()).add(t)
    imports = {t for s, ts in by_short.items() if len(ts) == 1 for t in ts if not t.startswith(PKG + '.')}

    def short(t):
        s = t.rsplit('.', 1)[1]
        return s if len(by_short.get(s, ())) == 1 else t
    return imports, short


if __name__ == '__main__':
    if len(sys.argv) < 3:
        sys.exit(__doc__)
    Gen(sys.argv[1], sys.argv[3:]).run(sys.argv[2])
