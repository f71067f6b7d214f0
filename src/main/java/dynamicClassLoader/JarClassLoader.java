package dynamicClassLoader;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarClassLoader {

    //List holding loaded classes from .jar
    private LinkedList<Class> classes = new LinkedList();

    //Method which takes given package and loads its classes via helping methods
    public void loadClassFromJar(String classPackage) {
        // Earlier results are dropped, so the list holds only this package, and it stays empty
        // when the application is not running from a jar.
        getClasses().clear();
        String jarName = getJarName("/Main.class");
        if (jarName != null) {
            loadFromPackage(jarName, classPackage);
        }
    }

    //Method getting name of .jar from which application has booted
    private String getJarName(String className) {
        URL url = JarClassLoader.class.getResource(className);
        if (url == null) {

            return null;
        } else {
            String jarName = url.getPath();
            // For example "file:/dir/app.jar!/Main.class" becomes "file:/dir/app.jar" and then
            // "/dir/app.jar", decoded. The whole path is kept, so the jar opens from any working
            // directory.
            int bangIndex = jarName.lastIndexOf("!");
            if (bangIndex != -1) {
                jarName = jarName.substring(0, bangIndex);
            }
            jarName = URI.create(jarName).getPath();
            if (jarName.endsWith(".jar")) {
                return jarName;
            } else {

                return null;
            }
        }
    }

    //Method loading public classes which have given package
    private void loadFromPackage(String jarName, String packageName) {
        // An IOException or a missing class ends the scan silently and leaves the classes found so
        // far.
        try (JarFile jarFile = new JarFile(jarName)) {
            Enumeration jarEntries = jarFile.entries();

            while (jarEntries.hasMoreElements()) {
                String name = ((JarEntry) jarEntries.nextElement()).getName();
                if (name.contains(packageName)) {
                    // The package is given slash-separated, such as "algorithm/tree". Entries in
                    // its subfolders also match.
                    if (name.startsWith(packageName + "/") && name.endsWith(".class")) {
                        // This drops the six characters of ".class".
                        name = name.substring(0, name.length() - 6);
                        name = name.replace('/', '.');
                        Class clazz = Class.forName(name);
                        int modifiers = clazz.getModifiers();
                        // Equality keeps only classes whose sole modifier is public, so abstract
                        // and final classes and interfaces are skipped.
                        if (modifiers == Modifier.PUBLIC) {
                            getClasses().add(clazz);
                        }
                    }
                }
            }
        } catch (IOException ex) {
        } catch (ClassNotFoundException ex) {
        }
    }

    //Getters
    public LinkedList<Class> getClasses() {
        return classes;
    }

    
}
