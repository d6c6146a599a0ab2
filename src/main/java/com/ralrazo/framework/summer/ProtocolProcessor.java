/*
 * Annotation processor that turns each interface marked with ProtocolShadow and each class marked
 * with Protocol into one generated Java source file. In every round, collectClassInfo scans the
 * annotated elements, checks their kind, reads the annotation's value() by reflection and returns
 * a map from that value to an ElementHolder. processProtocol walks the shadow map and then the
 * protocol map, asks ProtocolDataClass for each file name and source text, and writes it through
 * the Filer. The Filer is stored by init, so init must run before process.
 */
package com.ralrazo.framework.summer;

import com.oblatia.framework.summer.Protocol;

import java.io.IOException;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * getSupportedSourceVersion defers to the superclass, which reads this annotation, so the
 * processor reports RELEASE_7.
 */
@SupportedSourceVersion(value = SourceVersion.RELEASE_7)
public class ProtocolProcessor extends AbstractProcessor {

    Elements elementUtils;
    Types typeUtils;
    /**
     * Set in init and used by processProtocol to create each source file; it stays null until init
     * has run.
     */
    Filer filer;

    /**
     * Runs once per round, and returning true claims the supported annotations so later processors
     * do not receive them. When a round's generated sources carry none of these annotations, both
     * maps are empty and only the size 0 messages are printed.
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        processProtocol(roundEnv);
        return true;
    }

    private void processProtocol(RoundEnvironment roundEnv) {

         // Interfaces only: any other kind carrying ProtocolShadow aborts the round with an
         // IllegalStateException from collectClassInfo.
         Map<String, ElementHolder> shadow = collectClassInfo(roundEnv,
                ProtocolShadow.class, ElementKind.INTERFACE);
        if (shadow.keySet().size()==0){
            System.out.println("find ProtocolShadow size 0");
        }
        for (String protocolShadow : shadow.keySet()) {
            System.out.println("create file for protocol shadow  " + protocolShadow);
            ProtocolDataClass dataClass = new ProtocolDataClass();
            try {
                // For shadows the file name comes from the interface's simple name, and the
                // annotation value becomes the second argument; the protocol loop below arranges
                // its arguments differently.
                String simpleName =shadow.get(protocolShadow).simpleName;
                // Creating a name already created in this compilation makes the Filer throw
                // FilerException, an IOException, so it is reported by the catch below instead of
                // replacing the first file.
                JavaFileObject jfo = filer.createSourceFile(ProtocolDataClass.getClassNameForPackage(simpleName), (Element[]) null);
                //写入文件
                Writer writer = jfo.openWriter();
                writer.write(dataClass.generateMiddleClass(simpleName, protocolShadow));
                writer.flush();
                writer.close();

            } catch (IOException e) {
                e.printStackTrace();
                // An ERROR diagnostic fails the compilation, yet the loop still goes on to the
                // remaining entries.
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                        "Failed to generate class for protocol shadow " + protocolShadow + ": " + e);
            }

        }


        // Protocol must sit on a class; the same kind check applies.
        Map<String, ElementHolder> protocol = collectClassInfo(roundEnv,
                Protocol.class, ElementKind.CLASS);
        if (protocol.keySet().size()==0){
            System.out.println("find Protocol size 0");
        }

        for (String protocolGet : protocol.keySet()) {
            System.out.println("create file for protocol  " + protocolGet);

            ProtocolDataClass dataClass = new ProtocolDataClass();
            try {
                // Here the annotation value both names the file and is the first argument, with
                // the qualified class name second. Example: class a.b.Impl annotated with value X
                // gives generateMiddleClass(X, a.b.Impl).
                JavaFileObject jfo = filer.createSourceFile(ProtocolDataClass.getClassNameForPackage(protocolGet), (Element[]) null);
                //写入文件
                Writer writer = jfo.openWriter();
                writer.write(dataClass.generateMiddleClass(protocolGet, protocol.get(protocolGet).clazzName));
                writer.flush();
                writer.close();

            } catch (IOException e) {
                e.printStackTrace();
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                        "Failed to generate class for protocol " + protocolGet + ": " + e);
            }

        }
    }
    /**
     * Keys the map by annotation value, so elements sharing a value overwrite one another and only
     * the last seen survives; HashMap iteration leaves the generation order unspecified.
     */
    private Map<String, ElementHolder> collectClassInfo(RoundEnvironment roundEnv, Class<? extends Annotation> annotation, ElementKind elementKind) {
        System.out.println("collectClassInfo for"+annotation.getSimpleName());
        // 使用map 集合来存数据，key：注解中的value，value：对应元素信息
        Map<String, ElementHolder> infoMap = new HashMap<String, ElementHolder>();

        // 扫描所有含有此注解的元素
        for (Element element : roundEnv.getElementsAnnotatedWith(annotation)) {
            // 类型校验
            if (element.getKind() != elementKind) {
                // Thrown rather than reported, so one misplaced annotation stops the whole
                // processor; the message names the element, not the annotation.
                throw new IllegalStateException(String.format("@%s annotation must be on a  %s.",
                        element.getSimpleName(), elementKind.name()));
            }

            // 强转为注解所指类
            TypeElement typeElement = (TypeElement) element;

            try {
                // 获取注解类型字段的方式
                Annotation anno = element.getAnnotation(annotation);
                // The annotation type must declare value(); otherwise the exception is printed and
                // the element skipped. A non-String value throws an uncaught ClassCastException.
                Method value = annotation.getDeclaredMethod("value");
                String annotationValue = (String) value.invoke(anno);

                //元素的全限定名称
                String fullName = typeElement.getQualifiedName().toString();
                //元素的简单名称
                String spltieName = typeElement.getSimpleName().toString();
                // The constructor takes the value before the qualified name, the reverse of the
                // field order.
                ElementHolder holoder = new ElementHolder(typeElement, annotationValue, fullName, spltieName);
                infoMap.put(annotationValue, holoder);
                System.out.println("get Annotation from Class :" + typeElement.getSimpleName() + "-->name:"
                        + annotationValue + "-->clazzName:" + fullName + "-->"
                        + "annotationMethodName:"+value.getName()+"-->map.zie():" +  infoMap.size());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return infoMap;
    }

    /**
     * Carries per annotated type what processProtocol reads: clazzName is the qualified name,
     * simpleName the unqualified one.
     */
    private static class ElementHolder {
        TypeElement typeElement;
        String clazzName;
        String valueName;
        String simpleName;
        public ElementHolder(TypeElement typeElement, String valueName, String clazzName, String simpleName) {
            this.typeElement = typeElement;
            this.clazzName = clazzName;
            this.valueName = valueName;
            this.simpleName = simpleName;
        }


    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        // Must come first, because AbstractProcessor stores processingEnv there and the Messager
        // calls in processProtocol read it.
        super.init(processingEnv);
        elementUtils = processingEnv.getElementUtils();
        typeUtils = processingEnv.getTypeUtils();
        filer = processingEnv.getFiler();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // LinkedHashSet keeps the four canonical names in insertion order.
        Set<String> annotataions = new LinkedHashSet<String>();
        annotataions.add(Function.class.getCanonicalName());
        annotataions.add(FunctionShadow.class.getCanonicalName());
        annotataions.add(Protocol.class.getCanonicalName());
        annotataions.add(ProtocolShadow.class.getCanonicalName());
        return annotataions;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return super.getSupportedSourceVersion();
    }


}
