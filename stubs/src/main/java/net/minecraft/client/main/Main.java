// Stand-in launcher: boots the stand-in game with the mod as the NeoForge loader would, then reads one player's or host's action a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import mod.gottsch.neo.gottschbooks.api.Books;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static final Logger LOGGER = LogManager.getLogger("game");
    private static final Map<String, Integer> KEYS = Map.of("left", GLFW.GLFW_KEY_LEFT, "right", GLFW.GLFW_KEY_RIGHT,
            "page_up", GLFW.GLFW_KEY_PAGE_UP, "page_down", GLFW.GLFW_KEY_PAGE_DOWN,
            "backspace", GLFW.GLFW_KEY_BACKSPACE, "escape", GLFW.GLFW_KEY_ESCAPE);

    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft minecraft = new Minecraft();
    /** bottom pack first: the game's own names, each mod as its jar would be, then the pack given */
    private final List<Path> packs = new ArrayList<>();
    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final List<DataPackRegistryEvent.NewRegistry.Entry<?>> dataRegistries = new ArrayList<>();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final ClientLevel clientLevel = new ClientLevel(server.registryAccess(), server.getRecipeManager());
    private double mouseX, mouseY;

    private Main() {
    }

    public static void main(final String[] args) throws IOException {
        if (args.length != 1) {
            System.out.println("usage: Main <pack folder>");
            return;
        }
        final Main game = boot(Path.of(args[0]));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's loop, which renders frames and polls input, this one does nothing
        // between lines. It stops at end of input or when `run` returns false for `quit`.
        for (String line = in.readLine(); line != null && game.run(line); line = in.readLine()) {
            System.out.flush();
        }
    }

    /** loads the mods found on the class path and the given pack, as the loader and the game do at start */
    public static Main boot(final Path pack) throws IOException {
        Bootstrap.bootStrap();
        final Main game = new Main();
        game.packs.add(resourceRoot(Main.class.getResource("/standin/vanilla")));
        final List<Class<?>> classes = new ArrayList<>();
        for (final URL descriptor : java.util.Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            final Path root = resourceRoot(descriptor).getParent().getParent();
            game.packs.add(root);
            classes.addAll(scan(root));
        }
        game.packs.add(pack);
        game.loadMods(classes);
        game.reload();
        // The game builds a new command dispatcher, and so fires this event again, on every data
        // reload. Here it is posted once at boot, and `reload` does not post it again, so commands
        // registered at boot stay as they are.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(game.server.getCommands()));
        System.out.println("[game] ready: " + game.modBuses.keySet() + " on " + pack);
        return game;
    }

    private static Path resourceRoot(final URL url) throws IOException {
        try {
            final URI uri = url.toURI();
            try {
                return Path.of(uri);
            } catch (FileSystemNotFoundException e) {
                return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** every class of a mod, loaded but not initialised, as the loader scans a mod file */
    private static List<Class<?>> scan(final Path root) throws IOException {
        final List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (final Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                final String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    LOGGER.debug("skipping {}", name, e);
                }
            }
        }
        return classes;
    }

    private void loadMods(final List<Class<?>> classes) {
        for (final Class<?> type : classes) {
            final Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                modBuses.put(mod.value(), BusBuilder.builder().build());
            }
        }
        for (final Class<?> type : classes) {
            final EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                // both sides run in this one process, so client-only subscribers are registered too
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBuses.get(subscriber.modid()) : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (final Class<?> type : classes) {
            final Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                try {
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBuses.get(mod.value()), new ModContainer(mod.value()) { });
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("couldn't construct mod " + mod.value(), e);
                }
            }
        }
        for (final IEventBus bus : modBuses.values()) {
            for (final Registry<?> registry : BuiltInRegistries.all()) {
                bus.post(new RegisterEvent(registry));
            }
            dataRegistries.addAll(bus.post(new DataPackRegistryEvent.NewRegistry()).registries());
            bus.post(new RegisterPayloadHandlersEvent());
            reloadListeners.addAll(bus.post(new RegisterClientReloadListenersEvent()).listeners());
        }
    }

    /** reloads the packs: data on the server side, then the client's assets */
    public void reload() {
        final ResourceManager data = new MultiPackResourceManager(packs, "data");
        final List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.all());
        dataRegistries.forEach(entry -> registries.add(loadRegistry(data, entry)));
        final Map<ResourceLocation, RecipeHolder<?>> recipes = new HashMap<>();
        load(json(data, "recipe"), (id, json) -> recipes.put(id, new RecipeHolder<>(id, RecipeManager.fromJson(json.getAsJsonObject()))));
        server.getRecipeManager().replace(recipes);
        final List<AdvancementHolder> advancements = new ArrayList<>();
        load(json(data, "advancement"), (id, json) -> advancements.add(new AdvancementHolder(id, advancement(json.getAsJsonObject()))));
        server.setData(RegistryAccess.of(registries), advancements);
        server.getPlayers().forEach(this::startAdvancements);
        reloadAssets();
    }

    private void reloadAssets() {
        final MultiPackResourceManager assets = new MultiPackResourceManager(packs, "assets");
        minecraft.setResourceManager(assets);
        final Map<String, String> language = new HashMap<>();
        for (final String locale : List.of("en_us", minecraft.getLanguageManager().getSelected())) {
            json(assets, "lang").entrySet().stream().filter(e -> e.getKey().getPath().equals(locale))
                    .forEach(e -> e.getValue().getAsJsonObject().entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString())));
        }
        Language.inject(language);
        reloadListeners.forEach(listener -> listener.reload(assets));
    }

    /** each {@code .json} file under {@code <ns>/<folder>/}, by id without the folder and ending; a bad file is logged and skipped */
    private static Map<ResourceLocation, JsonElement> json(final ResourceManager manager, final String folder) {
        final Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        manager.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            final String path = file.getPath();
            final ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                found.put(id, JsonParser.parseReader(reader));
            } catch (IOException | RuntimeException e) {
                LOGGER.error("couldn't read {}: {}", file, e.getMessage());
            }
        });
        return found;
    }

    /** loads each file, logging and skipping one that fails */
    private static void load(final Map<ResourceLocation, JsonElement> files, final BiConsumer<ResourceLocation, JsonElement> loader) {
        files.forEach((id, json) -> {
            try {
                loader.accept(id, json);
            } catch (RuntimeException e) {
                LOGGER.error("couldn't load {}: {}", id, e.getMessage());
            }
        });
    }

    /** a data pack registry: {@code data/<ns>/<registry ns>/<registry path>/<id>.json}, and its tags */
    private <T> Registry<T> loadRegistry(final ResourceManager data, final DataPackRegistryEvent.NewRegistry.Entry<T> entry) {
        final ResourceLocation key = entry.key().location();
        final String folder = key.getNamespace() + "/" + key.getPath();
        final MappedRegistry<T> registry = new MappedRegistry<>(entry.key());
        load(json(data, folder), (id, json) -> registry.register(id, entry.codec().parse(json).getOrThrow()));
        load(json(data, "tags/" + folder), (id, json) -> {
            final List<ResourceLocation> ids = new ArrayList<>();
            json.getAsJsonObject().getAsJsonArray("values").forEach(value -> ids.add(ResourceLocation.parse(value.getAsString())));
            registry.bindTag(TagKey.create(entry.key(), id), ids);
        });
        return registry;
    }

    /** {@code {"criteria": {"<name>": {"trigger": "<id>", "conditions": {...}}}}} */
    private static Advancement advancement(final JsonObject json) {
        final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").entrySet().forEach(entry -> {
            final JsonObject criterion = entry.getValue().getAsJsonObject();
            final ResourceLocation triggerId = ResourceLocation.parse(criterion.get("trigger").getAsString());
            final CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.get(triggerId);
            if (trigger == null) {
                throw new IllegalArgumentException("unknown trigger " + triggerId);
            }
            criteria.put(entry.getKey(), criterion(trigger, criterion.has("conditions") ? criterion.get("conditions") : new JsonObject()));
        });
        return new Advancement(criteria);
    }

    private static <T> Criterion<T> criterion(final CriterionTrigger<T> trigger, final JsonElement conditions) {
        return new Criterion<>(trigger, trigger.codec().parse(conditions).getOrThrow());
    }

    /** (re)starts a player's advancements on the loaded ones, keeping the criteria already met */
    private void startAdvancements(final ServerPlayer player) {
        final PlayerAdvancements old = player.getAdvancements();
        final PlayerAdvancements now = new PlayerAdvancements(player, server.getAdvancements());
        if (old != null) {
            old.stopListening();
            old.progress().forEach((holder, progress) -> now.progress().entrySet().stream()
                    .filter(e -> e.getKey().id().equals(holder.id()))
                    .forEach(e -> progress.completed().forEach(e.getValue()::grantProgress)));
        }
        player.setAdvancements(now);
        // the connection keeps this client's advancements in step with the server's
        now.onChange = (holder, progress) -> {
            if (isClientPlayer(player)) {
                minecraft.getConnection().getAdvancements().update(holder, progress);
            }
        };
        if (isClientPlayer(player)) {
            minecraft.getConnection().getAdvancements().clear();
            now.progress().forEach(now.onChange);
        }
    }

    private boolean isClientPlayer(final Player player) {
        return minecraft.player != null && minecraft.player.getScoreboardName().equals(player.getScoreboardName());
    }

    /** one console line; false once the game should stop */
    public boolean run(final String line) {
        final String[] words = line.strip().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "quit" -> {
                    return false;
                }
                case "login" -> login(words[1]);
                case "hold" -> hold(player(words[1]), words[2], words.length > 3 ? words[3] : null);
                case "use" -> use(player(words[1]));
                case "as" -> command(line.strip().substring(line.strip().indexOf('/') + 1), player(words[1]));
                case "draw" -> draw(words.length > 2 ? Double.parseDouble(words[1]) : mouseX, words.length > 2 ? Double.parseDouble(words[2]) : mouseY);
                case "click" -> withScreen(() -> minecraft.screen.mouseClicked(mouseX = Double.parseDouble(words[1]), mouseY = Double.parseDouble(words[2]), 0));
                case "key" -> withScreen(() -> minecraft.screen.keyPressed(KEYS.get(words[1]), 0, 0));
                case "scroll" -> withScreen(() -> minecraft.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[1])));
                case "resize" -> {
                    minecraft.getWindow().setWindowSize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    if (minecraft.screen != null) {
                        minecraft.screen.resize(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
                    }
                }
                case "close" -> withScreen(() -> minecraft.screen.onClose());
                case "lang" -> {
                    minecraft.getLanguageManager().setSelected(words[1]);
                    reloadAssets();
                }
                case "reload" -> reload();
                case "inventory" -> inventory(player(words[1]));
                case "data" -> data(player(words[1]));
                default -> {
                    if (words[0].startsWith("/")) {
                        command(line.strip().substring(1), null);
                    } else {
                        System.out.println("[game] unknown action: " + words[0]);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException | NullPointerException e) {
            System.out.println("[game] can't do that: " + line + " (" + e + ")");
        }
        return true;
    }

    private void withScreen(final Runnable action) {
        if (minecraft.screen == null) {
            System.out.println("[game] no screen is open");
        } else {
            // the game draws a frame before each input, so the screen knows where its rows are
            minecraft.screen.render(new GuiGraphics(), (int) mouseX, (int) mouseY, 0f);
            action.run();
        }
    }

    private ServerPlayer player(final String name) {
        final ServerPlayer player = server.getPlayerByName(name);
        if (player == null) {
            throw new NullPointerException("no player " + name);
        }
        return player;
    }

    /** a player joins, or joins again; the first to join is this client's player */
    public void login(final String name) {
        ServerPlayer player = server.getPlayerByName(name);
        if (player == null) {
            player = new ServerPlayer(server.overworld(), name);
            server.getPlayers().add(player);
            if (minecraft.player == null) {
                minecraft.player = new LocalPlayer(clientLevel, name);
                minecraft.level = clientLevel;
                minecraft.setConnection(new ClientPacketListener());
            }
            startAdvancements(player);
        }
        System.out.println("[login] " + name + " joined");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void hold(final ServerPlayer player, final String itemId, final String book) {
        final Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(itemId)).orElseThrow(() -> new NullPointerException("no item " + itemId));
        final ItemStack stack = book == null ? new ItemStack(item) : Books.of(item, ResourceLocation.parse(book));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** the client half for this client's player, then the server half */
    public void use(final ServerPlayer player) {
        if (isClientPlayer(player)) {
            // the client sees the server's stack, as the game keeps the inventories in step
            minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, player.getItemInHand(InteractionHand.MAIN_HAND).copy());
            minecraft.player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(clientLevel, minecraft.player, InteractionHand.MAIN_HAND);
        }
        player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(server.overworld(), player, InteractionHand.MAIN_HAND);
    }

    /** a command from the console (level 4) or typed by a player (level 0); the result, or the error */
    public int command(final String command, final ServerPlayer player) {
        final CommandSourceStack source = player == null ? new CommandSourceStack(server, null, "Server", 4)
                : new CommandSourceStack(server, player, player.getScoreboardName(), 0);
        try {
            final int result = server.getCommands().execute(command, source);
            System.out.println("[result] " + result);
            return result;
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    /** renders one frame of the open screen and prints what was drawn */
    public GuiGraphics draw(final double x, final double y) {
        mouseX = x;
        mouseY = y;
        final GuiGraphics graphics = new GuiGraphics();
        withScreen(() -> {
            minecraft.screen.render(graphics, (int) x, (int) y, 0f);
            // the tiles of one texture in a row print as one line
            for (int i = 0, more; i < graphics.ops().size(); i += 1 + more) {
                final GuiGraphics.Op op = graphics.ops().get(i);
                more = 0;
                while (op.kind().equals("blit") && i + more + 1 < graphics.ops().size()
                        && graphics.ops().get(i + more + 1).kind().equals("blit") && graphics.ops().get(i + more + 1).text().equals(op.text())) {
                    more++;
                }
                System.out.println("  " + op + (more > 0 ? " (+" + more + " more tiles)" : ""));
            }
        });
        return graphics;
    }

    private static void inventory(final ServerPlayer player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            final ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                System.out.println("[inventory] " + slot + (slot == player.getInventory().selected ? " (hand): " : ": ") + shown(stack));
            }
        }
        player.dropped().forEach(stack -> System.out.println("[inventory] at feet: " + shown(stack)));
    }

    private static String shown(final ItemStack stack) {
        return stack + " \"" + stack.getHoverName().getString() + "\"";
    }

    private static void data(final ServerPlayer player) {
        for (final ResourceLocation id : new java.util.TreeSet<>(NeoForgeRegistries.ATTACHMENT_TYPES.keySet())) {
            final AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            final Object value = player.getData(() -> type);
            System.out.println("[data] " + id + ": " + (value instanceof Collection<?> values
                    ? values.stream().map(String::valueOf).sorted().toList() : value));
        }
        player.getAdvancements().progress().forEach((holder, progress) -> {
            if (progress.isDone()) {
                System.out.println("[data] advancement made: " + holder.id());
            }
        });
    }
}
